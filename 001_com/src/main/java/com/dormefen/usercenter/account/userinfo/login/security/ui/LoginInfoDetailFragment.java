/*
 * Shows the details of one login record. The screen has a toolbar, the icon and name of the app
 * the login came from, a password button that starts a flow through a PdObserver, and a nested
 * preference fragment that lists time, area, mode, device and a warning. The record comes in
 * through LoginInfoDetailFragmentArgs and is handed to the child through newInstance under
 * entityArgKey. Both fragments read screenPassFlag from the LoginSecurityViewModel scoped to the
 * activity, so when onActivityResult clears the flag, the parent relabels its button and tells the
 * child to rewrite its warning. Back presses and the toolbar arrow both go through navigateBack,
 * and every lifecycle override reports to FragmentInjector before calling super.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUIPreference;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.jalrovik.loginsource.LoginSourceHelper;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectPreferenceFragment;
import com.dormefen.usercenter.account.userinfo.login.security.viewmodel.LoginSecurityViewModel;
import com.platform.usercenter.utils.ColorDateUtils;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.observer.PdObserver;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import java.util.Date;
import java.util.Locale;

@IgnoreTrace
public class LoginInfoDetailFragment extends BaseLoginSecurityInjectFragment {

    /**
     * Bundle key for the login record. It is the same literal that LoginInfoDetailFragmentArgs
     * reads, and newInstance uses it again to pass the record to the child.
     */
    public static String entityArgKey = "intent_extra_login_info_entity";
    /**
     * navigateBack reads the value under this key and compares it with pushEnterType.
     */
    public static String enterTypeArgKey = "enter_type";
    public static String pushEnterType = "push";
    /**
     * Passed as-is into the PdObserver that onCreate builds.
     */
    boolean loginFlag;
    /**
     * Built in onCreate and started only by the password button's click handler.
     */
    private PdObserver observer;

    private LoginSecurityViewModel viewModel;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * Assigned in onViewCreated, and refreshButtonText writes into it, so the view must exist
     * before the label is refreshed.
     */
    private COUIButton findPswButton;

    /**
     * If the enter type equals "push", the hosting activity is finished. Any other value,
     * including an empty or missing one, pops the nav controller with navigateUp. The arguments
     * bundle must be set, because it is read without a null check.
     */
    private void navigateBack() {
        Bundle bundle = getArguments();
        String enterType = bundle.getString(enterTypeArgKey, null);
        if (!TextUtils.isEmpty(enterType)
                && TextUtils.equals(enterType, pushEnterType)) {
            requireActivity().finish();
        } else {
            findNavController().navigateUp();
        }
    }

    /**
     * Uses the same two strings that updateWarningSummary puts into the child's warning, so the
     * button and the warning match as long as both are refreshed from the same flag.
     */
    private void refreshButtonText() {
        if (viewModel.screenPassFlag) {
            findPswButton.setText(R.string.ac_ui_regs_set_password);
        } else {
            findPswButton.setText(R.string.ac_userinfo_activity_set_loginpwd_title);
        }
    }

    /**
     * Reads the flag when the button is clicked, so once onActivityResult clears it, the next
     * click takes the other branch.
     */
    private void verifyScreenPassIfNeeded() {
        boolean screenPass = viewModel.screenPassFlag;
        String tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
        // The find-password flow runs on the web page when the flag is set, natively otherwise
        observer.launch(tips, screenPass ? "web" : "native", "findPassword");
    }

    /**
     * On a successful result for request 652, the flag is cleared and
     * the button switches to the other label.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 652 && resultCode == Activity.RESULT_OK) {
            viewModel.screenPassFlag = false;
            refreshButtonText();
            // The child is updated only when its view exists, because warningPref and its
            // viewModel are assigned in the child's onViewCreated.
            Fragment child = getChildFragmentManager().findFragmentById(R.id.content_layout);
            if (child instanceof LoginInfoDetailMessageFragment && child.getView() != null) {
                ((LoginInfoDetailMessageFragment) child).updateWarningSummary();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "LoginInfoDetailFragment");
        super.onAttach(context);
        // The callback is registered with this fragment as the lifecycle owner. The dispatcher
        // uses it only while the fragment is started and drops it once the fragment is destroyed,
        // so back handling does not outlive the screen.
        OnBackPressedCallback callback =
                new OnBackPressedCallback(true /* enabled by default */) {
                    @Override
                    public void handleOnBackPressed() {
                        navigateBack();
                    }
                };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "LoginInfoDetailFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so the child fragment gets this same instance and sees any
        // change to screenPassFlag.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoginSecurityViewModel.class);
        // This local instance is scoped to the fragment and is separate from the field. Its
        // urlResult and urlInput feed the observer, while the authentication config list comes
        // from the activity-scoped field.
        LoginSecurityViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginSecurityViewModel.class);
        observer = new PdObserver(this, viewModel.urlResult, viewModel.urlInput,loginFlag, this.viewModel.getAuthenticationConfigList());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "LoginInfoDetailFragment");
        return inflater.inflate(R.layout.fragment_login_info_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "LoginInfoDetailFragment");
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_user_login_status_detail_label));
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(v -> navigateBack());

        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.parent_container));

        ImageView appIcon = view.findViewById(R.id.activity_login_info_detail_app_icon);
        TextView appName = view.findViewById(R.id.activity_login_info_detail_app_name);

        findPswButton = view.findViewById(R.id.activity_login_info_detail_find_psw_btn);
        findPswButton.setOnClickListener((view1) -> verifyScreenPassIfNeeded());

        // fromBundle throws if the record or enter_type is missing or null. This screen therefore
        // needs both arguments, even though navigateBack would accept a missing enter type.
        LoginRecordEntity loginRecordEntity = LoginInfoDetailFragmentArgs.fromBundle(requireArguments()).getLoginRecordEntity();
        Fragment childFragment =
                LoginInfoDetailMessageFragment.newInstance(loginRecordEntity);

        // replace removes whatever child is already in content_layout, such as one restored with
        // saved state, so only the fresh child stays.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content_layout, childFragment)
                .commit();

        LoginSourceHelper.AppDisplayInfo appInfo = LoginSourceHelper.resolve(
                loginRecordEntity.loginPackage,
                loginRecordEntity.deviceType,
                loginRecordEntity.loginSource,
                true
        );
        // Only the resolved app name and icon are shown here; the rest of the record is shown by
        // the child.
        appIcon.setBackgroundDrawable(appInfo.icon);
        appName.setText(appInfo.name);

        // Sets the first label once the button exists. Later changes come through
        // onActivityResult.
        refreshButtonText();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoginInfoDetailFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "LoginInfoDetailFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "LoginInfoDetailFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "LoginInfoDetailFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "LoginInfoDetailFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "LoginInfoDetailFragment");
        super.onStop();
    }

    /**
     * Shows the record as preference summaries. It takes the record from its own arguments and the
     * flag from the activity-scoped view model, and touches on its list do nothing.
     */
    @IgnoreTrace
    public static class LoginInfoDetailMessageFragment extends BaseLoginSecurityInjectPreferenceFragment {

        private COUIPreference loginDevicePref;
        private COUIPreference loginModePref;
        private COUIPreference loginAreaPref;
        private COUIPreference loginTimePref;
        /**
         * Written by updateWarningSummary, which runs in onViewCreated and is also called by the
         * parent after a successful result.
         */
        private NearSpannablePreference warningPref;

        private LoginSecurityViewModel viewModel;

        ViewModelProvider.Factory viewModelFactory;

        /**
         * Date reads loginTime as epoch milliseconds. Area and ip are joined so that area "A" with
         * ip "B" gives "A (B)". Locale.US only affects how the %s parts are joined.
         */
        private void bindLoginRecord(LoginRecordEntity entity) {
            ColorDateUtils dateUtils = new ColorDateUtils(requireContext());
            Date date = new Date(entity.loginTime);
            String day = dateUtils.getYMDDate(date, true);
            String time = dateUtils.getTimeToSeconds(date);

            loginTimePref.setSummary(String.format(Locale.US, "%s %s", day, time));
            loginAreaPref.setSummary(String.format(Locale.US, "%s %s", entity.area, "(" + entity.ip + ")"));
            loginModePref.setSummary(entity.loginMode);
            loginDevicePref.setSummary(entity.deviceName);
        }

        /**
         * Fills the tip template's placeholder with the label the parent's button shows for the
         * same flag. The method is private, but the enclosing class can still call it, and it
         * needs warningPref and viewModel to be assigned first.
         */
        private void updateWarningSummary() {
            String summary;
            if (viewModel.screenPassFlag) {
                summary = String.format(
                        getString(R.string.ac_userinfo_user_login_status_detail_tip),
                        getString(R.string.ac_ui_regs_set_password)
                );
            } else {
                summary = String.format(
                        getString(R.string.ac_userinfo_user_login_status_detail_tip),
                        getString(R.string.ac_userinfo_activity_set_loginpwd_title)
                );
            }
            warningPref.setSummary(summary);
        }

        /**
         * Stores the record under entityArgKey, the key that onViewCreated reads back.
         */
        public static Fragment newInstance(LoginRecordEntity entity) {
            Fragment fragment = new LoginInfoDetailMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable(entityArgKey, entity);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreatePreferences(Bundle bundle, String key) {
            // When key is null, the whole XML screen becomes the root. Otherwise only the subtree
            // with that key is used.
            setPreferencesFromResource(R.xml.preference_fragment_login_info_detail, key);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onViewCreated(view, savedInstanceState);

            // 消除点击事件, 使item不可点击
            getListView().setOnTouchListener((v, event) -> consumeTouch(v, event));

            // Each key must match a preference in the XML, because the summaries are later set
            // without null checks.
            loginTimePref = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_time));
            loginAreaPref = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_area));
            loginModePref = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_mode));
            loginDevicePref = findPreference(getString(R.string.ac_userinfo_login_preference_login_info_detail_login_device));
            warningPref = findPreference("preference_login_info_detail_login_warning");

            // Same activity-scoped lookup as the parent, so both fragments share one
            // screenPassFlag.
            viewModel = ViewModelProviders.of(
                    requireActivity(), viewModelFactory
            ).get(LoginSecurityViewModel.class);

            LoginRecordEntity loginRecordEntity = getArguments().getParcelable(entityArgKey);
            // Both calls come after the preferences are found above, because they write into those
            // fields.
            updateWarningSummary();
            bindLoginRecord(loginRecordEntity);
        }

        /**
         * Returning true means the list consumes every touch before its own handling, so scrolling
         * is blocked as well as clicks.
         */
        private static boolean consumeTouch(View v, MotionEvent event) {
            return true;
        }

        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onAttach(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment", getArguments());
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            // Uses the base class's view, so the preference list is still inflated and set up
            // there.
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onPause();
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onResume();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Security", "LoginInfoDetailFragment$LoginInfoDetailMessageFragment");
            super.onStop();
        }
    }
}
