/*
 * Builds a change-password screen: the outer fragment shows a toolbar, finishes the activity on
 * back or navigation, and hosts a nested preference fragment that holds the form. The nested
 * fragment reads a process token from its arguments; with a token it hides the old-password field
 * and sends only the new password with the token, and without one it requires the old password.
 * Pressing save first shows a dialog whose row choice sets the logout type, then validates the
 * fields and sends the update through the activity-scoped user-info view model, whose result goes
 * to handleResource for navigation or a toast. The forget-password entry acts only once the
 * authentication config list holds a RESET-PD entry, and then launches a logged verification that
 * finishes the activity when it reports back. Screenshots are blocked while the form is resumed.
 */
package com.platform.usercenter.ui.modifypwd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.garberex.appcompat.preference.COUIInputPreference;
import com.jalrovik.adapter.ButtonListAdapter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.account.userinfo.UpdataPasswordTrace;
import com.platform.usercenter.account.util.RandomStringUtils;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectFragment;
import com.platform.usercenter.ui.BaseUserInfoInjectPreferenceFragment;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.ModifyPwdButtonPreference;
import com.platform.usercenter.widget.UserForgetPwdPreference;

import java.util.List;

/**
 * Modify password Fragment
 */
@IgnoreTrace
public class ModifyPwdFragment extends BaseUserInfoInjectFragment {

    /**
     * Bundle key for the process token, written by newInstance and read by both fragments; an
     * absent or empty value selects the old-password flow.
     */
    private static final String PROCESSTOKEN = "processToken";
    private static final String TAG = ModifyPwdFragment.class.getSimpleName();

    ViewModelProvider.Factory mFactory;

    IAccountProvider mAccountProvider;

    /**
     * Forwarded to the nested fragment in onCreateView, so it has to hold its final value before
     * the view is created.
     */
    boolean mIsOverseaOp;

    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyPwdFragment");
        super.onAttach(context);
        // The callback is bound to this fragment's lifecycle, so system back finishes the whole
        // activity instead of popping a fragment while this screen is shown.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyPwdFragment");
        // Falls back to an empty string when no arguments exist; the nested fragment then treats
        // the token as absent.
        String processToken = getArguments() != null ? requireArguments().getString(PROCESSTOKEN) : "";
        // The transaction is committed, not executed at once, so the container inside the layout
        // inflated below exists by the time the nested fragment is added; replace drops any
        // previous instance each time the view is recreated.
        getChildFragmentManager().beginTransaction().replace(R.id.container, ModifyPwdPreferenceFragment
                .newInstance(processToken).setOverseaOp(mIsOverseaOp)).commit();
        return inflater.inflate(R.layout.fragment_modify_pwd, container, false);
    }

    private void close() {
        requireActivity().finish();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyPwdFragment");
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_activity_set_loginpwd_title);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        // Toolbar navigation goes through the same close as system back, so both leave the
        // activity.
        toolbar.setNavigationOnClickListener(v -> close());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle callback here reports to the injector before calling super, with the same
        // module, page and class labels.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyPwdFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyPwdFragment");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyPwdFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyPwdFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyPwdFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyPwdFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyPwdFragment");
        super.onStop();
    }

    @IgnoreTrace
    public static class ModifyPwdPreferenceFragment extends BaseUserInfoInjectPreferenceFragment {
        /**
         * random request length
         */
        private static final int RANDOM_LENGTH = 18;

        /**
         * Together with the next constant this marks the half-open range [12, 13), so exactly one
         * character of the random string is replaced.
         */
        private static final int RANDOM_POS_INCLUSIVE = 12;

        private static final int RANDOM_POS_EXCLUSIVE = 13;

        /**
         * Every view model in onCreate is obtained through this factory, so it must be assigned
         * before onCreate runs.
         */
        ViewModelProvider.Factory mFactory;

        IAccountProvider mAccountProvider;

        /**
         * Inserted at index 12 of the random request string built in updateNewPwdByScreenPwd.
         */
        private static final String RANDOM_SUCCESS = "5";

        private static final String KEY_PREF_OLD_PWD = "old_pwd";

        private static final String KEY_PREF_NEW_PWD = "new_pwd";

        private static final String KEY_PREF_AGAIN_PWD = "again_pwd";

        private static final String KEY_PREF_FORGET_PWD = "forget_pwd";

        private static final String KEY_PREF_SAVE = "save_pwd";

        /**
         * Matched against each config entry's business name and passed to the verification SDK as
         * the business to verify.
         */
        private static final String BUSINESSNAME_RESET_PD = "RESET-PD";

        /**
         * Logout type for dialog row 1; row 0 selects the refresh-token variant below. Both are
         * also stored on the user-info view model before a request.
         */
        public static final String VIA_RESET_PASSWORD = "VIA_RESET_PASSWORD";
        public static final String VIA_RESET_PASSWORD_REFRESH_TOKEN = "VIA_RESET_PASSWORD_REFRESH_TOKEN";
        private AdapterViewModel mAdapterViewModel;
        private SettingUserInfoViewModel mSettingUserInfoViewModel;
        private SettingGuildViewModel mSettingGuildViewModel;

        /**
         * Stays null until a RESET-PD entry arrives; the forget-password click does nothing while
         * it is null.
         */
        private VerifySDKBean.ValidateInfo mValidateSystemConfig;

        private COUIInputPreference mOldPwd;
        private COUIInputPreference mNewPwd;
        private COUIInputPreference mAgainPwd;
        private ModifyPwdButtonPreference mSavePwd;
        private UserForgetPwdPreference mForgetPwd;

        /**
         * Last successful config-list result, passed unchanged to the verification SDK when
         * forget-password starts.
         */
        private Resource<VerifySDKBean.Response> verifyResult;
        /**
         * Created only on the oversea old-password path, so its error interception in
         * handleResource applies only after such a request.
         */
        private OverseaOPPdStrategy mOverseaOPPdStrategy;
        boolean isOverseaOp;
        private static final String TAG = ModifyPwdPreferenceFragment.class.getSimpleName();
        /**
         * True when the process token is present; resetSubmitBtn also sets it once the
         * old-password field holds text, and it then stands for "old password satisfied".
         */
        private boolean isGoneOldInput;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment", getArguments());
            super.onCreate(savedInstanceState);
            // User-info and guide view models are shared with the activity, while the URL adapter
            // view model is scoped to this fragment alone.
            mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
            mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
            mSettingGuildViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);

            // This is observed with this fragment as lifecycle owner; the isAdded check stops
            // requireActivity() from throwing if it fires while the fragment is detached.
            mAdapterViewModel.mGetUrl.observe(this, result -> {
                // The observer can fire while the fragment is detached, where requireActivity
                // would throw.
                if (!isAdded()) {
                    return;
                }
                if (Resource.isSuccessed(result.status)) {
                    // A success result must carry data; the request URL is read from it next.
                    Preconditions.checkNotNull(result.data);

                    Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                    // Opens the in-app browser for the returned URL and starts it for a result
                    // with request code 652 on the activity.
                    postcard.withString("extra_url", result.data.getRequestUrl())
                            .withBoolean("FINDPSD_2_LOGOUT", true)
                            .withBoolean("activity_extra_key_flag_clean_data", false)
                            .navigation(requireActivity(), 652);
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                            "ModifyPwdFragment$ModifyPwdPreferenceFragment", false);
                } else if (Resource.isError(result.status)) {
                    // Error code 2 shows a fixed tip; any other code is shown joined to its
                    // message, so code 500 with message "x" gives "500x".
                    if (result.code == 2) {
                        CustomToast.showToast(requireActivity(), R.string.ac_userinfo_network_status_tips_need_login_no_op);
                    } else {
                        CustomToast.showToast(requireActivity(), result.code + result.message);
                    }
                }
            });
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preference_modify_pwd_layout, rootKey);
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onPause();
            //release screenShot
            ScreenUtils.setAllowScreenShot(requireActivity());
        }

        @Override
        public void onResume() {
            // Screenshots are blocked only while the form is resumed; onPause lifts the block
            // again.
            FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onResume();
            //disable screenshot
            ScreenUtils.setDisableScreenShot(requireActivity());
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onViewCreated(view, savedInstanceState);
            // Reports that the change-password page was shown, once per view creation.
            AccountTrace.INSTANCE.upload(UpdataPasswordTrace.changePassword());

            mOldPwd = (COUIInputPreference) findPreference(KEY_PREF_OLD_PWD);
            mNewPwd = (COUIInputPreference) findPreference(KEY_PREF_NEW_PWD);
            mAgainPwd = (COUIInputPreference) findPreference(KEY_PREF_AGAIN_PWD);

            mForgetPwd = (UserForgetPwdPreference) findPreference(KEY_PREF_FORGET_PWD);
            mSavePwd = (ModifyPwdButtonPreference) findPreference(KEY_PREF_SAVE);

            // Starts observing the config list that can enable the forget-password entry and
            // retitle it.
            updateForgetViewTxt();

            // Taps are ignored until a RESET-PD config has been received.
            mForgetPwd.setOnItemClickListener(() -> {
                if (mValidateSystemConfig != null) {
                    startOperateVerify();
                    AccountTrace.INSTANCE.upload(UpdataPasswordTrace.changePasswordForgetBtn());
                }
            });

            // The keyboard is hidden before the logout-type dialog opens so it does not cover the
            // dialog.
            mSavePwd.setOnItemClickListener(() -> {
                KeyboardUtils.hideSoftInput(requireActivity());
                showDialog();
                AccountTrace.INSTANCE.upload(UpdataPasswordTrace.savePasswordBtn());
            });

            String processToken = getArguments() != null ? requireArguments().getString(PROCESSTOKEN) : "";

            // A non-null, non-empty token means the user already proved identity, so the old
            // password and the forget link are hidden.
            isGoneOldInput = !TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(processToken);

            if (isGoneOldInput) {
                mOldPwd.setVisible(false);
                mForgetPwd.setVisible(false);
            } else {
                mOldPwd.setVisible(true);
                mForgetPwd.setVisible(true);
                // Only a visible old-password field feeds the save-button state; when hidden it is
                // not watched.
                mOldPwd.c().addTextChangedListener(new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        resetSubmitBtn();
                    }
                });
            }

            // Every edit in any visible password field re-evaluates whether save is enabled.
            mNewPwd.c().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    resetSubmitBtn();
                }
            });

            mAgainPwd.c().addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    resetSubmitBtn();
                }
            });
            // Returning true consumes the keyboard action, so the confirm field only drops focus
            // and hides the keyboard.
            mAgainPwd.c().setOnEditorActionListener((v, actionId, event) -> {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    mAgainPwd.c().clearFocus();
                    KeyboardUtils.hideSoftInput(activity);
                }
                return true;
            });

            // Focusing and opening the keyboard are posted to the field with a 300 ms delay
            // instead of running at once.
            mOldPwd.c().postDelayed(showSoftInput(mOldPwd.c()), 300);
            mSavePwd.setIsOverseaOp(isOverseaOp);

            // Tapping the old-password checkbox clears focus and hides the keyboard instead of
            // leaving the field active.
            CheckBox mOldPwdCheckBox = (CheckBox) mOldPwd.d().findViewById(R.id.checkbox_password);
            mOldPwdCheckBox.setOnClickListener(v -> {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    mOldPwd.c().clearFocus();
                    KeyboardUtils.hideSoftInput(activity);
                }
            });
        }

        /**
         * Save is enabled only when the old password is satisfied and both new fields are
         * non-empty after trimming; for example, token present, new "abc", again "" leaves it
         * disabled.
         */
        private void resetSubmitBtn() {
            String oldPwd = getOldPwd();
            String newPwd = getInputNewPwd();
            String againPwd = getAgainNewPwd();

            // The flag is ORed with its own earlier value, so once set it stays true even if the
            // old field is later emptied.
            isGoneOldInput = !TextUtils.isEmpty(oldPwd) || isGoneOldInput;

            mSavePwd.setbuttonEnable(isGoneOldInput && !TextUtils.isEmpty(newPwd)
                    && !TextUtils.isEmpty(againPwd));
        }

        /**
         * Scans the whole list without stopping, so with several RESET-PD entries the last one
         * wins; the title changes only while attached.
         */
        private void getAuthenticationConfigListSuccess(List<VerifySDKBean.ValidateInfo> data) {
            if (data != null && !data.isEmpty()) {
                for (int i = 0; i < data.size(); i++) {
                    VerifySDKBean.ValidateInfo validateSystemConfig = data.get(i);
                    if (validateSystemConfig != null && BUSINESSNAME_RESET_PD.equals(validateSystemConfig
                            .getBusinessName())) {
                        if (isAdded()) {
                            mForgetPwd.setTitle(getString(R.string.ac_userinfo_auth_forget));
                        }
                        mValidateSystemConfig = validateSystemConfig;
                    }
                }
            }

        }

        /**
         * Returns a task that focuses the field and opens the keyboard when it runs.
         */
        private Runnable showSoftInput(EditText focusView) {
            return () -> {
                //Set the cursor
                focusView.requestFocus();
                KeyboardUtils.showSoftInput(focusView);
            };
        }

        /**
         * Modify password screen
         */
        public static ModifyPwdPreferenceFragment newInstance(String ptoken) {
            // Arguments are always set here, so getArguments is non-null in the nested fragment;
            // the token itself may still be null or empty.
            ModifyPwdPreferenceFragment fragment = new ModifyPwdPreferenceFragment();
            Bundle bundle = new Bundle();
            bundle.putString(PROCESSTOKEN, ptoken);
            fragment.setArguments(bundle);
            return fragment;
        }

        private void updateForgetViewTxt() {
            // Bound to the view lifecycle, so the observer ends with the view; only successful
            // results with data are used.
            mSettingGuildViewModel.getAuthenticationConfigList().observe(getViewLifecycleOwner(), result -> {
                if (Resource.isSuccessed(result.status) && result.data != null) {
                    verifyResult = result;
                    getAuthenticationConfigListSuccess(result.data.getValidateSystemConfigList());
                }
            });
        }

        /**
         * Gets the access token through the core account provider found by route; the cast assumes
         * the route resolves to that provider.
         */
        private void startOperateVerify() {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info",
                    "ModifyPwdFragment$ModifyPwdPreferenceFragment", false);
            String accessToken = ((IAccountCoreProvider) provider).getAccessToken(requireContext());
            ARouterProviderInjector.injectApiInvoke(accessToken, "Account", "Info",
                    "ModifyPwdFragment$ModifyPwdPreferenceFragment", "IAccountCoreProvider", "getAccessToken", false);
            // With no access token nothing happens and the screen stays open.
            if (accessToken != null) {
                // Any non-null event from the verification flow finishes the activity, unless the
                // fragment is already detached.
                VerifySDKObserver mSDKObserver = new VerifySDKObserver(this, event -> {
                    if (event != null) {
                        if (!isAdded()) {
                            UCLogUtil.i(TAG, "ModifyPwdPreferenceFragment not isAdded");
                            return;
                        }
                        requireActivity().finish();
                    }
                });
                // Launches verification with the token, the cached config result and the RESET-PD
                // business name.
                mSDKObserver.launchLoggedVerify(accessToken, verifyResult, BUSINESSNAME_RESET_PD);
            }
        }

        /**
         * Saving goes through this dialog: the chosen row fixes the logout type, then the fields
         * are checked and one of the two update paths runs.
         */
        private void showDialog() {
            AccountTrace.INSTANCE.upload(UpdataPasswordTrace.selectLoginStatusDialog());
            DialogInterface.OnClickListener listener = (dialog, which) -> {
                dialog.dismiss();
                String logoutType = "";
                // Row 0 keeps other devices' logins through a token refresh, row 1 uses plain
                // reset; any index other than 0 to 2 leaves the type empty.
                if (which == 0) {
                    AccountTrace.INSTANCE.upload(UpdataPasswordTrace.selectLoginStatusDialogBtn("2"));
                    logoutType = VIA_RESET_PASSWORD_REFRESH_TOKEN;
                } else if (which == 1) {
                    AccountTrace.INSTANCE.upload(UpdataPasswordTrace.selectLoginStatusDialogBtn("1"));
                    logoutType = VIA_RESET_PASSWORD;
                } else if (which == 2) {
                    // Row 2 only closes the dialog, leaving the form as typed.
                    return;
                }

                // The token is read again here rather than from isGoneOldInput, so the path
                // depends only on the arguments.
                String processToken = getArguments() != null ? requireArguments().getString(PROCESSTOKEN) : "";
                if (!TextUtils.isEmpty(processToken)) {
                    // Checks short-circuit left to right; empty new fields stop silently, while a
                    // mismatch shows a toast from checkEqual.
                    if (isNewPwdLegal() && isAgainPwdLegal() && checkEqual()) {
                        updateNewPwdByScreenPwd(processToken, logoutType);
                    }
                } else {
                    if (checkOldPwd() && isNewPwdLegal() && isAgainPwdLegal() && checkEqual()) {
                        updateNewPwdByOldPwd(logoutType);
                    }
                }
            };

            // Each of the three row styles gets the same button style.
            String[] array = getResources().getStringArray(R.array.ac_update_password_list_dialog_array);
            int textColor = R.style.AcVerticalButStyle;
            new COUIAlertDialogBuilder(requireContext())
                    .setTitle(getString(R.string.dialog_logout_other_devices_title))
                    .setMessage(getString(R.string.dialog_logout_other_devices_message))
                    .setAdapter(new ButtonListAdapter(requireContext(), array, new int[]{textColor, textColor, textColor}), listener)
                    .show();
        }

        /**
         * Shows a toast and returns false when the trimmed old password is empty.
         */
        private boolean checkOldPwd() {
            boolean ret = true;
            if (TextUtils.isEmpty(getOldPwd())) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_local_pwd_old_empty);
                ret = false;
            }
            return ret;
        }

        /**
         * Trimming makes a spaces-only entry count as empty, and "  abc " is sent as "abc".
         */
        private String getOldPwd() {
            return mOldPwd.c().getText().toString().trim();
        }

        private String getInputNewPwd() {
            return mNewPwd.c().getText().toString().trim();
        }

        private String getAgainNewPwd() {
            return mAgainPwd.c().getText().toString().trim();
        }

        /**
         * Are the two passwords entered the same?
         */
        private boolean checkEqual() {
            // Compares the trimmed values, so "abc" and "abc " count as equal.
            boolean ret = TextUtils.equals(getInputNewPwd(), getAgainNewPwd());
            if (!ret) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_local_pwd_same_error);
            }
            return ret;
        }

        /**
         * Verify that it is a legal string
         */
        private boolean isNewPwdLegal() {
            return !TextUtils.isEmpty(getInputNewPwd());
        }

        /**
         * Verify that it is a legal string
         */
        private boolean isAgainPwdLegal() {
            return !TextUtils.isEmpty(getAgainNewPwd());
        }

        /**
         * On the oversea path the old password is encrypted first and the request is sent from the
         * encryption callback with the encrypted value; otherwise it is sent as typed.
         */
        private void updateNewPwdByOldPwd(String logoutType) {
            String oldPwd = getOldPwd();
            String newPwd = getInputNewPwd();
            // The logout type is stored on the shared view model as well as passed with the
            // request.
            mSettingUserInfoViewModel.logoutType = logoutType;
            if (isOverseaOp) {
                mOverseaOPPdStrategy = new OverseaOPPdStrategy();
                mOverseaOPPdStrategy.doEncryptPd(oldPwd, aesResult -> {
                    mSettingUserInfoViewModel.updateUserLoginPasswordByOldPwd(aesResult, newPwd, logoutType)
                            .observe(requireActivity(), this::handleResource);
                });
            } else {
                mSettingUserInfoViewModel.updateUserLoginPasswordByOldPwd(oldPwd, newPwd, logoutType)
                        .observe(requireActivity(), this::handleResource);
            }
        }

        private void updateNewPwdByScreenPwd(String processToken, String logoutType) {
            String keyPassword = getInputNewPwd();

            // Builds an 18-character random string of letters and digits for the request.
            StringBuilder random =
                    new StringBuilder(RandomStringUtils.random(RANDOM_LENGTH, true, true));
            // Replaces the character at index 12 with "5"; a random "aB3dE6gH9jK2mN5pQ8" becomes
            // "aB3dE6gH9jK25N5pQ8", still 18 characters.
            random.replace(RANDOM_POS_INCLUSIVE, RANDOM_POS_EXCLUSIVE, RANDOM_SUCCESS);
            String request = random.toString();
            mSettingUserInfoViewModel.logoutType = logoutType;
            // The new password is sent with the process token instead of an old password; the
            // result is observed with the activity as owner.
            mSettingUserInfoViewModel.updateUserLoginPassword(keyPassword, processToken, request, logoutType)
                    .observe(requireActivity(), this::handleResource);
        }

        /**
         * Loading states are ignored; success moves to the success destination, and errors show
         * the server message as a toast.
         */
        private void handleResource(Resource<String> resource) {
            if (Resource.isLoading(resource.status)) {
                return;
            }
            if (Resource.isSuccessed(resource.status)) {
                findNavController().navigate(R.id.action_fragment_modify_pwd_to_fragment_modify_pwd_success);
                AccountTrace.INSTANCE.upload(TechnologyTrace.handleResource("success", ""));
            } else if (Resource.isError(resource.status)) {
                // An error code claimed by the oversea strategy is only logged, with no failure
                // trace or toast.
                if (mOverseaOPPdStrategy != null && mOverseaOPPdStrategy.interceptCode(resource.code)) {
                    UCLogUtil.i(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
                    return;
                }
                AccountTrace.INSTANCE.upload(TechnologyTrace.handleResource("fail", "set password fail and error data is null " + resource.code));
                CustomToast.showToast(requireActivity(), resource.message);
            }
        }

        /**
         * Returns this so it can be chained right after newInstance before the fragment is added.
         */
        public ModifyPwdPreferenceFragment setOverseaOp(boolean isOverseaOp) {
            this.isOverseaOp = isOverseaOp;
            return this;
        }

        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onDestroyView();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyPwdFragment$ModifyPwdPreferenceFragment");
            super.onStop();
        }
    }
}
