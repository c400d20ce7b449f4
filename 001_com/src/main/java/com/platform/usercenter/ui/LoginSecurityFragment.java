/*
 * Builds the login-and-security settings screen. An outer fragment owns the toolbar, back handling
 * and a help footer, and hosts a nested preference fragment listing the phone, email, emergency
 * contact, password, device and third-party entries. Both fragments use one GetUrlViewModel scoped
 * to the outer fragment: the nested one writes business type strings into mBusinessType, and the
 * outer one observes mGetUrl. A "morehelp" result arms the help footer, and any other type opens a
 * security page. The nested fragment reloads the profile from the activity-scoped
 * SettingGuildViewModel on every resume, and a password change may first pass a screen-lock check
 * whose token and passkey wait in fields until onActivityResult reads them.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.preference.Preference;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.internal.widget.NearClickableSpan;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.heytap.nearx.uikit.widget.preference.NearPreferenceCategory;
import com.heytap.nearx.uikit.widget.preference.NearSpannablePreference;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.IThirdProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.newcommon.preference.UCRedDotJumpPreference;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.support.permission.PermissionCallback;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.support.prefs.SharedPrefsHelper;
import com.platform.usercenter.support.statistics.StatisticsLogger;
import com.platform.usercenter.support.webview.AppPackageList;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.account.security.ui.AcLoginRecordListActivity;
import com.platform.usercenter.utils.KeyguardUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.account.util.SendBroadCastHelper;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.HashMap;

/**
 * Outer screen fragment; the settings list itself lives in the nested
 * LoginSecurityContentFragment, which is placed into R.id.container.
 */
public class LoginSecurityFragment extends BaseInjectFragment {
    public static final String TAG = LoginSecurityFragment.class.getSimpleName();

    /**
     * Factory handed to each ViewModelProviders call in this fragment.
     */
    ViewModelProvider.Factory viewModelFactory;
    boolean featureEnabled;

    private TextView helpFootText;
    private SettingGuildViewModel settingGuildViewModel;

    /**
     * Set when the instance is constructed; handleBackPressed reports the milliseconds since then
     * as end_duration_time.
     */
    private Long createTime = System.currentTimeMillis();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the activity, so the nested fragment's SettingGuildViewModel lookup in
        // onActivityCreated returns this same instance and both read the same mIsOutEnter.
        settingGuildViewModel = ViewModelProviders
                .of(requireActivity(), viewModelFactory)
                .get(SettingGuildViewModel.class);
        // Registered with this fragment as lifecycle owner, so the callback handles back presses
        // only while the fragment is at least started and goes away when it is destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPressed();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment. The nested fragment asks requireParentFragment() for the same
        // class, so both work with one instance: the nested fragment sets mBusinessType, and only
        // this fragment observes mGetUrl. The "morehelp" request is made once, at creation.
        GetUrlViewModel getUrlViewModel = ViewModelProviders.of(this,
                viewModelFactory).get(GetUrlViewModel.class);
        // The observer is tied to this fragment, not to its view, and onUrlResultChanged still
        // checks getActivity and isAdded first.
        getUrlViewModel.mGetUrl.observe(this, (resource) -> onUrlResultChanged(resource));
        //获取帮助页面url
        getUrlViewModel.mBusinessType.setValue("morehelp");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // replace() swaps out whatever child sits in the container, so a recreated view gets one
        // fresh content fragment rather than a second copy. commit() is asynchronous, so the
        // transaction runs after this method has returned the inflated layout.
        getChildFragmentManager().beginTransaction().replace(R.id.container,
                LoginSecurityContentFragment.newInstance()).commit();
        return inflater.inflate(R.layout.fragment_login_security, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.user_settings_login_and_security_lable);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        helpFootText = (TextView) view.findViewById(R.id.text_foot);
        // Hidden until a successful morehelp result reaches onUrlResultChanged.
        helpFootText.setVisibility(View.GONE);
    }

    /**
     * The toolbar arrow takes the same exit path as the system back button, so the statistic is
     * logged on either.
     */
    private void onNavigationClick(View v) {
        handleBackPressed();
    }

    private void handleBackPressed() {
        StatisticsLogger.logClick("safe_page", "back_btn", new HashMap<String, String>() {
            {
                put("end_duration_time", String.valueOf(System.currentTimeMillis() -
                        createTime));
            }
        });
        // mIsOutEnter on the shared activity view model picks the exit: true finishes the whole
        // activity, and false pops this destination from the navigation graph.
        if (settingGuildViewModel.mIsOutEnter) {
            requireActivity().finish();
        } else {
            findNavController().navigateUp();
        }
    }

    private void onUrlResultChanged(Resource<GetUrlResultBean> resource) {
        // Results can arrive while the fragment is detached, and requireActivity below would throw
        // then, so such results are dropped.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            // The result type decides the action. "morehelp" only arms the footer link. Any other
            // business type set by the nested fragment, such as bindMobile or modifyPassword, has
            // its URL opened at once through SafeSecurityJumpHelper.
            if (resource.data.getType().equalsIgnoreCase("morehelp")) {
                helpFootText.setVisibility(View.VISIBLE);
                helpFootText.setOnClickListener((view) -> openHelpPage(resource, view));
            } else {
                SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                        resource.data.getRequestUrl(), true, 652, false);
            }
        } else if (Resource.isError(resource.status)) {
            // Failed URL lookups surface as a toast with the resource message; loading states do
            // nothing.
            CustomToast.showToast(requireActivity(), resource.message);
        }
    }

    /**
     * Opens the help URL with an implicit ACTION_VIEW intent, so whichever app handles the link
     * shows it; the resource captured by the click lambda supplies the URL.
     */
    private void openHelpPage(Resource<GetUrlResultBean> resource, View view) {
        StatisticsLogger.logClick("safe_page", "more_help");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(resource.data.getRequestUrl()));
        startActivity(intent);
    }


    /**
     * Preference list shown inside the outer fragment; it is also the click listener for every
     * entry it wires up.
     */
    public static class LoginSecurityContentFragment extends BaseInjectPreferenceFragment
            implements Preference.OnPreferenceClickListener {

        /**
         * Request code that onActivityResult checks for; results carrying any other code are
         * ignored there.
         */
        private static final int RESULT_SCREEN_CHECK = 6000;

        private NearPreference emergencyPreference;
        private NearPreference bindPhonePreference;
        private NearPreference bindEmailPreference;
        private NearSpannablePreference mobileMergePreference;
        private NearSpannablePreference emailMergePreference;

        private SettingGuildViewModel settingGuildViewModel;
        private NeedScreenPassViewModel needScreenPassViewModel;
        private GetUrlViewModel getUrlViewModel;

        /**
         * Key of the password entry last clicked. It is kept so that, after an asynchronous
         * permission or screen-lock step, continueAfterVerify knows whether to modify or reset the
         * password.
         */
        private String pendingPreferenceKey;
        /**
         * Latest profile stored by applyUserProfile. It is null until the first profile arrives,
         * and onPreferenceClick ignores clicks until then.
         */
        private UserProfileInfo userProfileInfo;
        /**
         * Filled together with passKey only when the screen-pass check reports "binded" and
         * verifyScreenPass returns true; proceedWithPasskey passes both to ModifyPwdActivity.
         */
        private String processToken;
        private String passKey;

        ViewModelProvider.Factory viewModelFactory;

        /**
         * When true, both the modify and the reset password paths first run the screen-pass check
         * in requestResetPassword.
         */
        boolean isScreenPassRequired;
        //禁用管理登录信息
        boolean isManageLoginHidden;
        //没有有第三方服务
        boolean isThirdProviderDisabled;

        public static LoginSecurityContentFragment newInstance() {
            return new LoginSecurityContentFragment();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_login_and_security, rootKey);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            bindPhonePreference = Preconditions.checkNotNull(findPreference(
                    getString(R.string.user_setting_bind_phone)));
            bindPhonePreference.setOnPreferenceClickListener(this);

            bindEmailPreference = Preconditions.checkNotNull((NearPreference) findPreference(
                    getString(R.string.user_setting_bind_email)));
            bindEmailPreference.setOnPreferenceClickListener(this);

            emergencyPreference = Preconditions.checkNotNull(findPreference(
                    getString(R.string.user_setting_emergency)));
            emergencyPreference.setOnPreferenceClickListener(this);

            NearPreference modifyPasswordNrf = Preconditions.checkNotNull((NearPreference)
                    findPreference(getString(R.string.user_setting_psw_modify)));
            modifyPasswordNrf.setOnPreferenceClickListener(this);

            NearPreference preference = Preconditions.checkNotNull((NearPreference)
                    findPreference("key_user_setting_login_status_resetpwd"));
            preference.setOnPreferenceClickListener(this);


            // The preference variable is reused, so from here on it refers to the online device
            // verify entry. The isOp branch below therefore hides that entry together with the
            // emergency entry.
            preference = Preconditions.checkNotNull((NearPreference) findPreference(
                    "key_user_validate_online_device_verify"));
            preference.setOnPreferenceClickListener(this);

            getListView().setOverScrollMode(View.OVER_SCROLL_NEVER);
            if (AppPackageList.isOp()) {
                emergencyPreference.setVisible(false);
                preference.setVisible(false);
            }
            // Summaries are built once per view. Their click spans read userProfileInfo, and
            // applyUserProfile makes the merge entries visible only after it has stored that
            // field.
            setupMobileMergeSummary();
            setupEmailMergeSummary();
        }

        private void setupMobileMergeSummary() {
            String manageMobileText = getResources().getString(R.string.uc_manage_mobile);
            String mobileMergeText = getResources().getString(R.string.uc_manage_mobile_desc,
                    manageMobileText);

            // Only the embedded manageMobileText becomes clickable. Example: a description "Tap
            // %1$s to merge" with link text "Manage" formats to "Tap Manage to merge", giving
            // position 4, length 6 and a span over [4, 10). The format string has to contain its
            // argument verbatim, because indexOf returning -1 would give an invalid span range.
            int position = mobileMergeText.indexOf(manageMobileText);
            int length = manageMobileText.length();

            SpannableString spannableString = new SpannableString(mobileMergeText);

            NearClickableSpan nearClickableSpan = createMergeClickSpan();
            nearClickableSpan.setStatusBarClickListener(() -> openMobileMergePage());
            spannableString.setSpan(nearClickableSpan, position, position + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mobileMergePreference = Preconditions
                    .checkNotNull(findPreference("key_preference_mobile_merge_manage"));
            mobileMergePreference.setSummary(spannableString);
        }

        /**
         * Logs under manage_phone with action phone, then opens the mobile conflict URL in the web
         * activity.
         */
        private void openMobileMergePage() {
            StatisticsLogger.logClick("safe_page", "manage_phone", new HashMap<String, String>() {
                {
                    put("action", "phone");
                }
            });
            UcLoadingWebActivity
                    .start(requireContext(), userProfileInfo.getMobileConflictResolvingUrl());
        }

        private void setupEmailMergeSummary() {
            String manageEmailText = getResources().getString(R.string.uc_manage_email);
            String emailMergeText = getResources().getString(R.string.uc_manage_email_desc,
                    manageEmailText);

            // Same span layout as the mobile summary, applied to the email texts.
            int position = emailMergeText.indexOf(manageEmailText);
            int length = manageEmailText.length();

            SpannableString spannableString = new SpannableString(emailMergeText);

            NearClickableSpan nearClickableSpan = createMergeClickSpan();
            nearClickableSpan.setStatusBarClickListener(() -> openEmailMergePage());
            spannableString.setSpan(nearClickableSpan, position, position + length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            emailMergePreference = Preconditions
                    .checkNotNull(findPreference("key_preference_email_merge_manage"));
            emailMergePreference.setSummary(spannableString);

        }

        /**
         * Shares the manage_phone event name with the mobile page; only the action value "email"
         * tells the two apart.
         */
        private void openEmailMergePage() {
            StatisticsLogger.logClick("safe_page", "manage_phone", new HashMap<String, String>() {
                {
                    put("action", "email");
                }
            });
            UcLoadingWebActivity
                    .start(requireContext(), userProfileInfo.getEmailConflictResolvingUrl());
        }

        /**
         * updateDrawState runs each time the span text is drawn, so the link color follows
         * AppConfig.useBlueLinkColor at draw time, on top of the base span styling.
         */
        private NearClickableSpan createMergeClickSpan() {
            return new NearClickableSpan(requireActivity()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    if (AppConfig.useBlueLinkColor) {
                        ds.setColor(getResources().getColor(R.color.color_007AFF));
                    } else {
                        ds.setColor(getResources().
                                getColor(R.color.NXcolorPrimaryColor));
                    }
                }
            };
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Three scopes are used. The activity scope gives the same instance the outer fragment
            // holds. The parent fragment scope gives the shared GetUrlViewModel, whose mGetUrl the
            // outer fragment observes. This fragment's own scope is used for the screen-pass
            // check.
            settingGuildViewModel = ViewModelProviders
                    .of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);

            getUrlViewModel = ViewModelProviders
                    .of(requireParentFragment(), viewModelFactory).get(GetUrlViewModel.class);

            needScreenPassViewModel = ViewModelProviders.of(this,
                    viewModelFactory).get(NeedScreenPassViewModel.class);
        }

        @Override
        public void onResume() {
            // Re-queried on every resume, so returning from a bind, rebind or password screen
            // redraws the summaries.
            super.onResume();
            observeSettingGuild();
        }

        private void observeSettingGuild() {
            // Observed with the view lifecycle owner, so delivery stops once the view is
            // destroyed.
            settingGuildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), (resource) ->
                    onUserProfileChanged(resource));
        }

        private void onUserProfileChanged(Resource<UserProfileInfo> resource) {
            if (Resource.isSuccess(resource.status) && resource.data != null) {
                if (AppPackageList.isOp()) {
                    UCLogUtil.d(TAG, "email modify notify to op");
                    // This has to run before applyUserProfile, which overwrites the summary. Under
                    // isOp, setPreferenceStatus writes to the summary, so it holds either the
                    // previous masked email or the no-info text.
                    CharSequence currentEmail = bindEmailPreference.getSummary();
                    // A broadcast goes out when the email changed, except when the new email is
                    // empty and the summary already shows no-info. Example: summary "a***@x.com"
                    // and new "b***@x.com" sends the old and new values; a no-info summary with an
                    // empty new email sends nothing.
                    if (!TextUtils.equals(resource.data.getMaskedEmail(), currentEmail)
                            && !(TextUtils.isEmpty(resource.data.getMaskedEmail())
                            && TextUtils.equals(getString(R.string.activity_user_profile_no_info),
                            currentEmail))) {
                        UCLogUtil.d(TAG, "email modify notify to op SendBroadCastHelper");
                        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(),
                                "email", currentEmail == null ? "" : currentEmail.toString(),
                                resource.data.getMaskedEmail());
                    }
                }
                applyUserProfile(resource.data);
                // Example of the logged values: both conflict URLs present gives is_clash "true"
                // and is_clash_type "phone,email". Only the mobile URL gives "phone", only the
                // email URL gives "email", and neither gives "false" with "not_clash".
                boolean isClashMobile = !TextUtils.isEmpty(resource.data
                        .getMobileConflictResolvingUrl());
                boolean isClashEmail = !TextUtils.isEmpty(resource.data.getEmailConflictResolvingUrl());
                StatisticsLogger.logPage("safe_page", "page", new HashMap<String, String>() {
                    {
                        put("is_clash", isClashMobile || isClashEmail ? "true" : "false");
                        put("is_clash_type", isClashMobile ? isClashEmail ? "phone,email" : "phone" :
                                isClashEmail ? "email" : "not_clash");
                    }
                });
            } else if (Resource.isLoading(resource.status)) {
                // Loading may already carry earlier data. That data is shown at once, while the
                // broadcast and page log wait for a success.
                if (resource.data != null) {
                    applyUserProfile(resource.data);
                }
            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }

        private void applyUserProfile(UserProfileInfo data) {
            // Stored first because the click handlers and the merge spans read this field.
            this.userProfileInfo = data;

            settingGuildViewModel.setAccountName(userProfileInfo.getAccountName());
            /**
             * 首先判断是否存在管理登录信息页面，不支持则隐藏
             *
             * */
            if (isManageLoginHidden || AppPackageList.isOp()) {
                //不存在管理登录信息页面
                if (findPreference("user_set_cate_manager") != null) {
                    //从界面中隐藏此布局
                    NearPreferenceCategory preferenceCategory = Preconditions
                            .checkNotNull(findPreference("user_set_cate_manager"));
                    // After the first removal findPreference returns null, so later profile
                    // updates skip this block.
                    getPreferenceScreen().removePreference(preferenceCategory);
                }
            } else {
                //存在管理登录信息页面
                UCRedDotJumpPreference manageLoginPreference = Preconditions
                        .checkNotNull(findPreference(getString(
                        R.string.user_setting_login_status_manager)));
                // The title, click listener and red dot of the manage-login entry are set only on
                // this branch, where it stays in the screen.
                manageLoginPreference.setLeftTitle(R.string.user_login_status_manager_label);
                manageLoginPreference.setOnPreferenceClickListener(this);
                String accountName = userProfileInfo.getAccountName();
                long latestLoginRecordStampTemp = userProfileInfo.getLatestLoginRecordStamp();
                //先判断是否有存储该帐号的最新时间戳，再判断最新的时间戳是否大于本地的时间戳
                if (latestLoginRecordStampTemp > SharedPrefsHelper.getLatestLoginRecordStamp(requireContext(), accountName)) {
                    // The dot appears once per newer server stamp. The stamp is saved when the dot
                    // is shown, so the next refresh compares equal and hides it. Example: server
                    // 1000 against a saved 900 shows the dot and saves 1000; a later refresh that
                    // returns 1000 again hides it.
                    manageLoginPreference.setRedDotVisibility(View.VISIBLE);
                    SharedPrefsHelper.saveLatestLoginRecordStamp(requireContext(),
                            latestLoginRecordStampTemp, accountName);
                } else {
                    manageLoginPreference.setRedDotVisibility(View.GONE);
                }
            }

            String userChangingMobile = userProfileInfo.getMaskedMobile();
            String rebindStatus = userProfileInfo.getRebindMobileAuditStatus();
            String status;
            // Phone status order: an AUDITING rebind wins over any masked number, then BOUND when
            // a masked mobile exists, otherwise NONE. The status text is shown and the value is
            // kept for onPreferenceClick.
            if (TextUtils.equals("AUDITING", rebindStatus)) {
                setPreferenceStatus(bindPhonePreference, getString(R.string.user_setting_rebind_mobile_auditing));
                bindPhonePreference.setTitleColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),
                        R.color.color_fff04e36)));
                status = "AUDITING";
            } else {
                if (!TextUtils.isEmpty(userChangingMobile)) {
                    // Outside isOp the number goes into the sub-summary and the summary gets a
                    // placeholder string resource; under isOp the summary itself shows the number.
                    if (!AppPackageList.isOp()) {
                        bindPhonePreference.setSubSummary(userChangingMobile);
                        bindPhonePreference.setSummary(R.string.heytap_id_space);
                    } else {
                        bindPhonePreference.setSummary(userChangingMobile);
                    }
                    status = "BOUND";
                } else {
                    setPreferenceStatus(bindPhonePreference,
                            getString(R.string.activity_user_profile_no_info));
                    status = "NONE";
                }

            }
            boolean isClashMobile = !TextUtils.isEmpty(userProfileInfo.getMobileConflictResolvingUrl());
            // Merge entries are visible only while the profile carries a conflict-resolving URL,
            // so their links are reachable only when there is a URL to open.
            mobileMergePreference.setVisible(isClashMobile);

            boolean isClashEmail = !TextUtils.isEmpty(userProfileInfo.getEmailConflictResolvingUrl());
            emailMergePreference.setVisible(isClashEmail);

            // Read back by onPreferenceClick to choose bind or rebind targets for both the phone
            // entry and the emergency entry.
            bindPhonePreference.getExtras().putString("status", status);


            String userEmail = userProfileInfo.getMaskedEmail();
            if (!TextUtils.isEmpty(userEmail)) {
                if (!AppPackageList.isOp()) {
                    bindEmailPreference.setSubSummary(userEmail);
                    // The email entry gets the placeholder summary only when no masked mobile
                    // exists.
                    if (TextUtils.isEmpty(userChangingMobile)) {
                        bindEmailPreference.setSummary(R.string.heytap_id_space);
                    }
                } else {
                    bindEmailPreference.setSummary(userEmail);
                }
            } else {
                setPreferenceStatus(bindEmailPreference,
                        getString(R.string.activity_user_profile_no_info));
            }

            // Emergency status comes only from getEmergencyContactHasRebind: false shows the unset
            // text, and true shows the set text.
            if (!userProfileInfo.getEmergencyContactHasRebind()) {
                setPreferenceStatus(emergencyPreference,
                        getString(R.string.activity_show_user_profile_usertab_unset));
            } else {
                setPreferenceStatus(emergencyPreference,
                        getString(R.string.activity_show_user_profile_use_seted));
            }

            // With third-party services disabled, the authorize entry is removed straight away;
            // otherwise its fate waits on the provider's result.
            if (isThirdProviderDisabled) {
                updateThirdAccountPreference("");
                return;
            }
            // If the provider cannot be obtained, the exception is logged. The authorize entry
            // then stays as declared in the XML, without a click listener from this class.
            try {
                IThirdProvider thirdProvider = ComponentManager.getInstance().getProviderManager()
                        .getProvider(IThirdProvider.class);
                thirdProvider.getResultLiveData().observe(getViewLifecycleOwner(),
                        (resource) -> onThirdAccountResult(resource));
            } catch (ProviderException e) {
                UCLogUtil.e(e);
            }
        }

        private void onThirdAccountResult(Resource<String> resource) {
            // Loading states are ignored, so the entry is not removed while the result is still
            // pending.
            if (Resource.isLoading(resource.status)) {
                return;
            }

            // Any finished outcome without text, errors included, removes the entry.
            if (Resource.isSuccess(resource.status)
                    && resource.data != null && !TextUtils.isEmpty(resource.data)) {
                updateThirdAccountPreference(resource.data);
            } else {
                updateThirdAccountPreference("");
            }
        }

        private void updateThirdAccountPreference(String thirdPartyInfo) {
            // Once removed, the entry can no longer be found, so any later call returns here.
            if (findPreference("user_setting_authorize_manager") == null) {
                return;
            }
            NearPreference authorizeManagerPreference = Preconditions
                    .checkNotNull(findPreference("user_setting_authorize_manager"));
            NearPreferenceCategory securityCategory = Preconditions
                    .checkNotNull(findPreference(getString(
                    R.string.user_set_cate_security_manager)));

            if (TextUtils.isEmpty(thirdPartyInfo)) {
                securityCategory.removePreference(authorizeManagerPreference);
            } else {
                // onPreferenceClick hands these extras to the third login route through
                // peekExtras. The click listener is attached only on this path.
                Bundle bundle = authorizeManagerPreference.getExtras();
                bundle.putString("bind_account_info", thirdPartyInfo);
                bundle.putString("FIRST_FRAGMENT", "ThirdAccountListFragment");
                authorizeManagerPreference.setOnPreferenceClickListener(this);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The statistic is logged as success or failure for this request code alone.
            if (requestCode == RESULT_SCREEN_CHECK) {
                StatHelper.Builder builder = new StatHelper.Builder()
                        .logTag("102").eventId("102107");
                // A success with both token and passkey goes straight to ModifyPwdActivity. A
                // success without them falls back to the pending-key route in continueAfterVerify.
                // Any other result code only logs a failure.
                if (resultCode == Activity.RESULT_OK) {
                    builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN")
                            .putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_SUCCESS)
                            .commit();
                    if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(passKey)) {
                        proceedWithPasskey();
                    } else {
                        UCLogUtil.i(TAG, "screen success, but process or passkey is null");
                        continueAfterVerify();
                    }
                } else {
                    builder.putInfo(StatHelper.KEY_TYPE, "RESET_PASSWORD_LOGIN")
                            .putInfo(StatHelper.KEY_RESULT, StatHelper.RESULT_FAIL)
                            .commit();
                }
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Every branch returns false, leaving the click unconsumed, so the default preference
            // handling still runs afterwards.
            if (userProfileInfo == null) {
                UCLogUtil.w(TAG, "mUserProfileInfo is null");
                return false;
            }
            String key = preference.getKey();
            if (getString(R.string.user_setting_login_status_manager).equals(key)) {
                //管理登录状态
                //统计埋点
                StatisticsLogger.logClick("safe_page", "self_msg", new HashMap<String, String>() {
                    {
                        put("click_text", "login_record");
                    }
                });
                StatHelper.log("60001");
                UCRedDotJumpPreference account = (UCRedDotJumpPreference) preference;
                account(account);
            } else if (getString(R.string.user_setting_bind_phone).equals(key)
                    || getString(R.string.user_setting_emergency).equals(key)) {
                //绑定和修改手机号
                String bindStatus = bindPhonePreference.peekExtras().getString("status");
                // The phone and emergency entries both read the status stored on the phone entry;
                // BOUND or AUDITING counts as bound and selects the rebind variant. Example:
                // status NONE on the emergency entry sends "emergency.bindMobile".
                boolean isBound = "BOUND".equals(bindStatus)
                        || "AUDITING".equals(bindStatus);
                String jumpUrl;
                if (getString(R.string.user_setting_emergency).equals(key)) {
                    //统计埋点
                    StatisticsLogger.logClick("safe_page", "contact_msg", new HashMap<String, String>() {
                        {
                            put("click_text", "emergency");
                            put("is_bind", userProfileInfo.getEmergencyContactHasRebind() ? "true" :
                                    "false");
                        }
                    });
                    jumpUrl = isBound ? "emergency.reBindMobile" :
                            "emergency.bindMobile";
                } else {
                    //统计埋点
                    StatisticsLogger.logClick("safe_page", "contact_msg", new HashMap<String, String>() {
                        {
                            put("click_text", "phone");
                            put("is_bind", TextUtils.isEmpty(userProfileInfo.getMaskedMobile()) ?
                                    "false" : "true");
                        }
                    });
                    jumpUrl = isBound ? "rebindMobile" :
                            "bindMobile";
                }
                if (isBound) {
                    StatHelper.log("43202");
                } else {
                    StatHelper.log("43201");
                }
                // Setting the business type hands the request to the shared GetUrlViewModel, whose
                // results the outer fragment handles.
                getUrlViewModel.mBusinessType.setValue(jumpUrl);
            } else if (getString(R.string.user_setting_bind_email).equals(key)) {
                //绑定和修改邮箱
                //统计埋点
                StatisticsLogger.logClick("safe_page", "contact_msg", new HashMap<String, String>() {
                    {
                        put("click_text", "email");
                        put("is_bind", TextUtils.isEmpty(userProfileInfo.getMaskedEmail()) ? "false" :
                                "true");
                    }
                });
                StatHelper.log("43203");
                // Bound means a non-empty masked email; the choice is between rebindEmail and
                // bindEmail.
                boolean isBindEmail = userProfileInfo != null ? !TextUtils.isEmpty(userProfileInfo.getMaskedEmail()) :
                        false;
                String jumpUrl = isBindEmail ? "rebindEmail" : "bindEmail";
                getUrlViewModel.mBusinessType.setValue(jumpUrl);
            } else if (getString(R.string.user_setting_psw_modify).equals(key)) {
                //修改密码
                //统计埋点
                StatisticsLogger.logClick("safe_page", "password_msg", new HashMap<String, String>() {
                    {
                        put("click_text", "modify_pwd");
                    }
                });
                // Stored before any check starts, so continueAfterVerify can tell this path from
                // the reset path.
                pendingPreferenceKey = key;

                // Trace: a FREE_PWD account goes straight to the modifyPassword business type.
                // Otherwise, with isScreenPassRequired the screen-pass check runs first; without
                // it, continueAfterVerify calls proceedWithPasskey with whatever token and passkey
                // the fields hold.
                if (isFreePasswordAccount()) {
                    navigateToModifyPassword();
                } else {
                    if (isScreenPassRequired) {
                        requestResetPassword();
                    } else {
                        continueAfterVerify();
                    }
                }
                return false;
            } else if ("key_user_validate_online_device_verify".equals(key)) {
                //统计埋点
                StatisticsLogger.logClick("safe_page", "self_msg", new HashMap<String, String>() {
                    {
                        put("click_text", "login_devices");
                    }
                });
                // Opens the user verification route through ARouter with the online-device-code
                // validation type.
                ARouter.getInstance().build("/heytapuc/userverification")
                        .withString("EXTRA_VALEDATE_TYPE", "VALEDATE_TYPE_FETCH_ONLINE_DEVICE_CODE")
                        .navigation();
                //在线设备验证
            } else if ("user_setting_authorize_manager".equalsIgnoreCase(key)) {
                //已授权的第三方登录
                StatisticsLogger.logEvent("login_safe", "third_bind", "click");
                // Forwards the entry's extras, filled in updateThirdAccountPreference, to the
                // third login page.
                ARouter.getInstance()
                        .build("/third_login/third_login_page")
                        .with(preference.peekExtras())
                        .navigation();
            } else if ("key_user_setting_login_status_resetpwd".equals(key)) {
                //统计埋点
                StatisticsLogger.logClick("safe_page", "password_msg", new HashMap<String, String>() {
                    {
                        put("click_text", "reset_pwd");
                    }
                });
                //忘记密码
                pendingPreferenceKey = key;
                // The reset path first asks for RECEIVE_SMS. Granting continues only while the
                // fragment is still added. Denial shows a dialog that is given
                // proceedAfterPermission as its callback.
                PermissionManager.getInstance().requestPermissions(requireActivity(),
                        new String[]{"android.permission.RECEIVE_SMS"},
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (isAdded()) {
                                    proceedAfterPermission();
                                }
                            }

                            @Override
                            public void onDenied(String permission) {
                                UcPermissionDialogHelper.showPermissionDeniedDialog(requireActivity(),
                                        this::proceedAfterPermission, permission);
                            }

                            private void proceedAfterPermission() {
                                // Unlike the modify path, a reset without the screen-pass
                                // requirement goes directly to the modifyPassword business type.
                                if (isScreenPassRequired) {
                                    requestResetPassword();
                                } else {
                                    navigateToModifyPassword();
                                }
                            }
                        });
            }
            return false;
        }

        private void proceedWithPasskey() {
            // Token and passkey come from the fields and are passed as they stand.
            ModifyPwdActivity.launch(requireActivity(), processToken, passKey);
        }

        private void continueAfterVerify() {
            // Any other pending key, including null, does nothing.
            if (getString(R.string.user_setting_psw_modify).equals(pendingPreferenceKey)) {
                //密码修改的埋点
                StatHelper.log("42202");
                StatHelper.log("43101");
                proceedWithPasskey();
            } else if ("key_user_setting_login_status_resetpwd".equals(pendingPreferenceKey)) {
                navigateToModifyPassword();
            }
        }

        private void navigateToModifyPassword() {
            StatHelper.log("42202");
            // Free-password modification and password reset both end in the same modifyPassword
            // business type, which the outer fragment handles.
            getUrlViewModel.mBusinessType.setValue("modifyPassword");
        }

        private boolean isFreePasswordAccount() {
            return TextUtils.equals("FREE_PWD",
                    userProfileInfo.getStatus());
        }

        /**
         * Opens the login record list with three extras: whether a password still has to be set,
         * the saved stamp, and whether the dot was showing. The dot is hidden afterwards. The
         * stamp passed is the one applyUserProfile may already have updated.
         */
        private void account(UCRedDotJumpPreference preference) {
            Context context = requireContext();
            Intent intent = new Intent(context, AcLoginRecordListActivity.class);
            intent.putExtra("EXTRA_IS_NEED_SET_PSW", isFreePasswordAccount());
            intent.putExtra("extra_key_latest_login_record_stamp",
                    SharedPrefsHelper.getLatestLoginRecordStamp(context, userProfileInfo.getAccountName()));
            intent.putExtra("extra_key_is_show_red_dot", preference.isRedDotVisible());
            startActivity(intent);
            preference.setRedDotVisibility(View.GONE);
        }

        private void requestResetPassword() {
            // Asks whether a screen pass is bound for RESET_PASSWD; the answer arrives in
            // onScreenPassChecked while the view exists.
            needScreenPassViewModel.checkScreenPass("RESET_PASSWD").observe
                    (getViewLifecycleOwner(), (resource) -> onScreenPassChecked(resource));
        }

        private void onScreenPassChecked(Resource<CheckBindScreenPassBean> resource) {
            if (Resource.isLoading(resource.status)) {
                return;
            }

            // startVerify stays true unless verifyScreenPass returns true. When it does, the token
            // and passkey are stored and nothing continues here, leaving onActivityResult to read
            // them. When the screen pass is not bound, the check fails or verifyScreenPass returns
            // false, continueAfterVerify runs at once.
            boolean startVerify = true;
            if (Resource.isSuccess(resource.status)
                    && resource.data != null
                    && TextUtils.equals("binded", resource.data.getBinded())) {
                String desc = getString(R.string.uc_verify_screen_pass_tips2);
                boolean verifyScreenPass = KeyguardUtils.verifyScreenPass(requireActivity(), desc);
                startVerify = !verifyScreenPass;
                if (verifyScreenPass) {
                    processToken = resource.data.getProcessToken();
                    passKey = resource.data.getPasskey();
                }
            }
            if (startVerify) {
                continueAfterVerify();
            }
        }

        private void setPreferenceStatus(NearPreference preference, String status) {
            // isOp builds show the status text in the summary; other builds use the sub-summary
            // and keep the summary for placeholders.
            if (AppPackageList.isOp()) {
                preference.setSummary(status);
            } else {
                preference.setSubSummary(status);
            }
        }
    }

}
