/*
 * Runs the first screen of a verification-code login, where the user enters a phone number or
 * email and presses next. The press goes through the agreement check, a format check and a
 * registration check, and the answer sends the user either to the SMS or voice registration screen
 * or to the verification-code login screen. Activity-scoped session, component-config and
 * smart-lock view models carry the username, country code and process token on to later screens.
 * The primary component config decides whether the field takes a mobile number or an email, which
 * button label is shown and whether voice codes apply. The field can be prefilled from saved
 * session input, the local login record, a smart-lock credential or the SIM number after a
 * permission prompt, and most steps upload trace events.
 */
package com.platform.usercenter.ui.login.primary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.usercenter.account.permissions.UcPermissionDialogHelper;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.jalrovik.callback.ResultCallback;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.GugeSmartLockObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.utils.VoiceCodeConfigManager;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Primary page of the full login flow: account input and the next step.
 **/
@IgnoreTrace
public class AccountLoginMainFragment extends BaseInjectFragment implements View.OnClickListener {

    private static final String TAG = AccountLoginMainFragment.class.getSimpleName();

    public static final int REQ_ACCOUNT_SEWITCH = 30004001;

    /**
     * Tag attached to the session-level check-register and captcha trace events sent from this
     * screen.
     */
    private static final String TRACE_TAG = "Account_Login_AccountLoginMainFragment";
    private static final String TRACE_LOADING = "loading";

    /**
     * Input-mode values passed to the input traces and kept in mCurrentInputModel: "1" means the
     * program filled the field, "0" means the user typed it.
     */
    private static final String AUTOMATIC = "1";
    private static final String MANUAL = "0";

    /**
     * Pause in milliseconds between showing the auto-fill progress and writing the SIM number into
     * the field.
     */
    private static final long DELAY = 1000L;

    private static final String KEY_SKIP_APP = "key_skip_app";

    /**
     * Used both as the fragment-result request key and as the bundle key that holds the captcha
     * outcome.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";

    private COUIButton mNextBtn;
    private AccountUserNameEditText mAccountUserName;
    private TextView mTvErrTip;
    /**
     * Holds the primary config name set by initViewByComponentConfig when the session starts. A
     * non-null value means a session is open; onDestroyView ends it and clears the field so each
     * start gets one end.
     */
    private String mSceneSubType;

    /**
     * Used in onCreate to get every view model, so it has to be assigned before onCreate runs.
     */
    ViewModelProvider.Factory mFactory;
    ARouter mRouter;
    IAccountProvider mAccountProvider;

    /**
     * Passed to GugeSmartLockObserver when that observer is created.
     */
    boolean mIsExp;

    boolean mIsFeedback;

    boolean mShowOpLogin;

    boolean mHasWesternEurope;

    private SessionViewModel mSessionViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;
    private VerifyViewModel mVerifyViewModel;
    private RegisterViewModel mRegisterViewModel;



    private SelectCountryObserver mCountryObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private AccountAgreementObserver mAccountAgreementObserver;

    /**
     * Updated by the field's login-type callback and sent with the next-button and automatic-fill
     * traces.
     */
    private String mPresentInputType = "phone";
    /**
     * Starts as AUTOMATIC, so the first text change that looks like a phone or email only switches
     * it to MANUAL without a trace; later matching changes upload a manual-input trace.
     */
    private String mCurrentInputModel = AUTOMATIC;
    /**
     * SIM country code and number cached by initPhone, so later calls to autoFillUserName fill the
     * field without reading the SIM again.
     */
    private String mCountryCode = "";
    private String mPhone = "";
    /**
     * Created lazily in initPhone; its pending fill is dropped in onDestroyView.
     */
    private WeakHandler mHandler;

    private ActivityResultLauncher<String> mReadPhoneLauncher;
    private GugeSmartLockViewModel mGugeSmartLockViewModel;
    private GugeSmartLockObserver mGugeSmartLockObserver;

    /**
     * Set only when the login record yields matching accounts; popup selections are ignored while
     * it is null.
     */
    private List<SelectAcBean> mAccountList;

    /**
     * Receives the country picked in the selector, puts its prefix in the field and saves it in
     * the session. A null country means nothing was chosen and the field is left unchanged.
     */
    private final Callback<Country> mCallback = country -> {
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    };

    /**
     * Result of the smart-lock lookup. Code -1 only logs the message. Otherwise the auto trace
     * type decides: "show_dialog" and "nothing_credential" upload traces only, and every other
     * type writes the credential account into the session and the field, with
     * "multiple_credential" also tracing the choice.
     */
    private final ResultCallback<Resource<GugeSmartLockBean>> mGugeCallback = resource -> {
        if (resource.code == -1) {
            UCLogUtil.i(TAG, resource.message);
        } else {
            // data is read without a null check whenever the code is not -1.
            GugeSmartLockBean data = resource.data;
            UCLogUtil.i(TAG, "data.getAutoTraceType()------" + data.getAutoTraceType());
            if ("show_dialog".equals(data.getAutoTraceType())) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.chooseAccountPage("register"));
            } else if ("nothing_credential".equals(data.getAutoTraceType())) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.chooseAccountPageBtn("register", "2"));
            } else {
                mSessionViewModel.mInputPhone = data.getAccount();
                mAccountUserName.setUsernameText(AccountUtil.rtlString(data.getAccount()));
                if ("multiple_credential".equals(data.getAutoTraceType())) {
                    AccountTrace.INSTANCE.upload(LoginFullTrace.chooseAccountPageBtn("register", "1"));
                }
            }
        }
    };

    /**
     * Receives every state of the checkRegister LiveData started in next: loading, success and
     * error. Each state is sent to nextStatistics first, and the keyboard is hidden on every
     * emission.
     */
    private Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = resource -> {
        KeyboardUtils.hideSoftInput(requireActivity());
        nextStatistics(resource);
        String username = mAccountUserName.getUserName();
        String codeArea = mAccountUserName.getRegion();
        // A success with null data or an empty field does nothing beyond the statistics and
        // keyboard steps.
        if (Resource.isSuccessed(resource.status) && resource.data != null && !TextUtils.isEmpty(username)) {
            ReportSessionContext context = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.checkRegisterResponse(TRACE_TAG,
                    "isRegistered = " + resource.data.isRegistered() + ", isNoPassword = " + resource.data.isNoPassword(), "", "success"), context);
            // The values stored here are what the registration and verification screens read from
            // the shared session view model.
            mSessionViewModel.mUserName = username;
            mSessionViewModel.mCountryCode = codeArea;
            mSessionViewModel.mProcessToken = resource.data.getNextProcessToken();
            mSessionViewModel.mNeedUpgrade = resource.data.isNeedUpgrade();

            // An unregistered account goes to the registration SMS screen. The panel is "VOICE"
            // only when a primary config exists and is voice-configured; a null config gives
            // "SMS".
            if (!resource.data.isRegistered()) {
                // 发起校验码注册
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                        .fromType("app_verify_code_auto_register")
                        .group("app_verify_code_login")
                        .isHalfLogin(false));
                ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
                Bundle bundle = new Bundle();

                bundle.putString("KEY_RESET_LOGIN_PANEL",
                        config != null && config.isConfigVoice() ? "VOICE" : "SMS");
                findNavController().navigate(R.id.action_fragment_login_to_register_sms_fragment, bundle);
            } else {
                String msg;
                // 发起校验码登陆
                if (resource.data.isNoPassword()) {
                    msg = "no password login verify";
                } else {
                    msg = "password login verify";
                }
                UCLogUtil.i(TAG, msg);

                // 发起校验码登陆流程
                ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder().fromType("app_verify_code_auto_login")
                        .group("app_verify_code_login")
                        .isHalfLogin(false));
                handleNextLoginProcess();
                AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn(
                        "success", mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(),
                        mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            }
        } else if (Resource.isError(resource.status)) {
            ReportSessionContext context = mSessionViewModel.getSessionContext();

            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.checkRegisterResponse(TRACE_TAG, "", String.valueOf(resource.code), "fail"), context);
            // An error that carries captcha HTML starts the captcha instead of showing the error.
            // An error without one shows its message.
            if (resource.data != null && resource.data.getCaptcha() != null && !TextUtils.isEmpty(resource.data.getCaptcha().getCaptchaHTML())) {
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureStart(TRACE_TAG), context);
                mVerifyCaptchaObserver.startCaptcha(resource.data.getCaptcha().getCaptchaHTML());
                // A bundle value of "captcha_fail" ends the attempt. Any other value is taken as
                // the captcha result and passed to next, which sends checkRegister again with it.
                // Registering again under the same key replaces the earlier listener.
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, bundle) -> {
                    String code = bundle.getString(CAPTCHA_RESULT);
                    boolean isFail = "captcha_fail".equals(code);
                    String hint = isFail ? "fail" : "success";
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureEnd(TRACE_TAG, hint), context);
                    if (!isFail) {
                        next(code);
                    }
                });
            } else {
                // When a message is present the button is disabled, and it stays disabled until a
                // text change runs the edit listener, which re-enables it for a non-empty name. An
                // error with an empty message clears the tip and leaves the button enabled.
                mTvErrTip.setText(TextUtils.isEmpty(resource.message) ? "" : resource.message);
                if (!TextUtils.isEmpty(resource.message)) {
                    toast(resource.message);
                }
                mNextBtn.setEnabled(TextUtils.isEmpty(resource.message));
                // Code and message are joined with no separator in this trace.
                AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginNextBtn(resource.code + resource.message));
                AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn(
                        resource.message, mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(),
                        mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            }
        } else if (Resource.isLoading(resource.status)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn(
                    TRACE_LOADING, mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(),
                    mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginNextBtn(TRACE_LOADING));
        }
    };

    /**
     * Result of the agreement step started in onClick. An unchecked agreement stops the login.
     * Otherwise the plan type picks the popup or the dialog trace, and then loginClick runs the
     * validation and the request.
     */
    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        if (!result.getChecked()) {
            UCLogUtil.i(TAG, "privacy item is not checked");
            return;
        }
        if (result.getPlanType()) {
            AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
        } else {
            AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
        }
        loginClick();
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector hook runs before super.onCreate, as in every lifecycle method here.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginMainFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Session, config and smart-lock view models are scoped to the activity and shared with
        // the other screens of the flow. Verify and register models are scoped to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        mGugeSmartLockViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(GugeSmartLockViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);

        mCountryObserver = new SelectCountryObserver(this, mCallback);
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        // The captcha and country observers are tied to this fragment's lifecycle; the agreement
        // observer is only constructed here.
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        getLifecycle().addObserver(mCountryObserver);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);

        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getPrimaryConfig();
        // The smart-lock observer exists only when the primary config allows registration;
        // otherwise the field is never assigned.
        if (configMap != null && configMap.isRegister()) {
            mGugeSmartLockObserver = new GugeSmartLockObserver(this, mGugeCallback, mIsExp, mGugeSmartLockViewModel, configMap);
        }

        // ActivityResult to request permission
        mReadPhoneLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            // A grant reads the SIM through initPhone. A denial shows the denied-permission dialog
            // with a no-op action.
            if (isGranted) {
                initPhone();
            } else {
                UCLogUtil.i(TAG, "phone state is denied");
                // Show Dialog
                UcPermissionDialogHelper.showPermissionDeniedDialog(requireActivity(), () -> {},
                        Manifest.permission.READ_PHONE_STATE);
            }
        });

        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        // A successful list of countries that support voice codes is saved as JSON in shared
        // preferences; failures and null data are ignored.
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, listResource -> {
            if (Resource.isSuccessed(listResource.status) && listResource.data != null) {
                // 保存支持语音验证码国家码信息
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext,
                        JsonUtils.toJson(listResource.data));
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginMainFragment");
        return inflater.inflate(R.layout.fragment_account_login_main, container, false);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginMainFragment");
        super.onDestroyView();
        // Focus is cleared before the views go away, and the pending SIM fill is cancelled, so
        // that nothing writes to a destroyed field.
        View focusView = requireActivity().getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Both callbacks are detached from the widget, and then the field is nulled. The null
        // checks in showSoftInput, the delayed SIM fill and loginClick depend on this.
        mAccountUserName.setOnOperatorCallback(null);
        mAccountUserName.setOnPopItemSelectListener(null);
        mAccountUserName = null;
        // Ends the session started in initViewByComponentConfig, at most once per view.
        if (mSceneSubType != null) {
            mSessionViewModel.sessionEnd("all_verification_code_login", "full", mSceneSubType);
            mSceneSubType = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginMainFragment");
        super.onViewCreated(view, savedInstanceState);
        // Every emission of mGrant, whatever its value, calls start to prefill the username. It is
        // tied to the view lifecycle, so a recreated view subscribes again.
        mSessionViewModel.mGrant.observe(getViewLifecycleOwner(), granted -> start());

        mAccountUserName = view.findViewById(R.id.account_login_username_edit);
        mNextBtn = view.findViewById(R.id.account_login_business_btn);
        mTvErrTip = view.findViewById(R.id.tv_err_tip);

        mNextBtn.setOnClickListener(this);

        // The keyboard is raised after 400 ms only when the session's keyboard count is above 1.
        if (mSessionViewModel.mKeyBoardCount > 1) {
            mAccountUserName.postDelayed(this::showSoftInput, 400L);
        }

        AccountUserNameEditText.OnOperatorCallback callback = new AccountUserNameEditText.OnOperatorCallback() {

            @Override
            public void onCountryCodeClick() {
                mCountryObserver.selectCountry(requireContext());
            }

            @Override
            public void onLoginTypeChanged(String type, int countryCode) {
                mPresentInputType = type;
            }

            @Override
            public void onClear() {
                AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginDelPhoneBtn());
            }
        };
        mAccountUserName.setOnOperatorCallback(callback);
        addUserNameEditListener();
        mAccountUserName.setOnPopItemSelectListener(new AccountUserNameEditText.OnPopItemSelectListener() {

            @Override
            public void onSelect(SelectAcBean accountInfo) {
                // A selection is applied only when it is a non-empty mobile number and the record
                // list has been loaded. The country code is overwritten only when the record has
                // one.
                String ac = accountInfo.getAccount();
                if (TextUtils.isEmpty(ac)) {
                    return;
                }
                boolean isMobile = PatternUtils.isMobileNum(ac);
                if (!isMobile) {
                    return;
                }
                if (mAccountList == null) {
                    return;
                }
                String countryCode = accountInfo.getCountryCode();
                mAccountUserName.setUsernameText(ac);
                if (!TextUtils.isEmpty(countryCode)) {
                    mAccountUserName.setCountryCodeText(countryCode);
                }
            }

            @Override
            public void onDelete(@NonNull SelectAcBean accountInfo) {
                // Deletes the record from the stored login history by its account value.
                mVerifyViewModel.deleteLoginRecordByAc(accountInfo.getAccount());
            }
        });
        // Also starts the session, so each view creation opens a session that onDestroyView ends.
        initViewByComponentConfig();
        // The three child-fragment results come from link taps in the agreement area and only
        // upload traces.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, (requestKey, result) -> AccountTrace.INSTANCE.upload(LoginFullTrace.protocolBtn("login_full", "login")));
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, (requestKey, result) -> AccountTrace.INSTANCE.upload(LoginFullTrace.privacyBtn("login_full", "login")));
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, (requestKey, result) -> AccountTrace.INSTANCE.upload(LoginFullTrace.whatHt("login_full", "login")));
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginMainFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginMainFragment");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginMainFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginMainFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginMainFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginMainFragment");
        super.onStop();
    }

    private void start() {
        setRecentLoginUsername();
    }

    /**
     * A mobile config shows the country code and the mobile hint, and an email config sets the
     * email hint. The verify-code label wins over the voice label. A null config leaves the
     * defaults and starts no session, so onDestroyView then skips sessionEnd.
     */
    private void initViewByComponentConfig() {
        ComponentConfigData.ConfigMap configMap = mComponentConfigViewModel.getPrimaryConfig();
        if (configMap != null) {
            if (configMap.isNameMobile()) {
                mAccountUserName.showCountryCode();
                mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));
            } else if (configMap.isNameEmail()) {
                mAccountUserName.setHint(getString(R.string.ac_ui_email));
            }
            if (configMap.isConfigVerifyCode()) {
                mNextBtn.setText(R.string.ac_ui_verify_login);
            } else if (configMap.isConfigVoice()) {
                mNextBtn.setText(R.string.ac_ui_voice_login);
            }
            mSceneSubType = configMap.getName();
            mSessionViewModel.sessionStart(requireActivity(), "all_verification_code_login", "full",
                    mSceneSubType, configMap.getName());
        }
    }

    /**
     * When the primary config is mobile, fills in the local phone number, asking for permission if needed.
     */
    private void autoFillUserName() {
        // A cached SIM number is used first. Without one, the permission check decides between
        // launching the request directly and first showing the explanatory dialog; configs that
        // are not mobile do nothing.
        if (mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
            // use local phone number if we have.
            if (!TextUtils.isEmpty(mPhone)) {
                mAccountUserName.setCountryCodeText(mCountryCode);
                mAccountUserName.setUsernameText(mPhone);
                return;
            }
            // permission already granted: read the number directly.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                // Requesting a permission that is already granted returns granted to the callback
                // registered in onCreate, which then runs initPhone.
                mReadPhoneLauncher.launch(Manifest.permission.READ_PHONE_STATE);
            } else {
                // show ui
                String message = getString(R.string.ac_ui_phone_authority_dialog_content, ApkInfoHelper.getAppName(requireActivity(), requireActivity().getPackageName()));
                BottomAuthorityDialog bottomAuthorityDialog = BottomAuthorityDialog.newInstance(message);
                // The listener is registered on the activity's fragment manager with the activity
                // as owner, so it outlives this fragment's view. Only a true value for
                // "authority_bundle_key" triggers the system permission request.
                requireActivity().getSupportFragmentManager().setFragmentResultListener("authority_request_key", requireActivity(), (requestKey, result) -> {
                    boolean autoFill = result.getBoolean("authority_bundle_key", false);
                    if (autoFill) {
                        mReadPhoneLauncher.launch(Manifest.permission.READ_PHONE_STATE);
                    }
                });
                bottomAuthorityDialog.show(requireActivity().getSupportFragmentManager(), "BottomAuthorityDialog");
            }
        }
    }

    /**
     * Registered accounts go to the verification-code login screen. The voice or SMS panel is
     * chosen by the same rule as the registration branch.
     */
    private void handleNextLoginProcess() {
        AccountTrace.INSTANCE.upload(LoginFullTrace.accountLoginNextBtn("success"));
        ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
        Bundle bundle = new Bundle();

        bundle.putString("KEY_RESET_LOGIN_PANEL", config != null && config.isConfigVoice() ? "VOICE" : "SMS");
        findNavController().navigate(R.id.action_fragment_login_to_fragment_verify_code_login, bundle);
    }

    private void setRecentLoginUsername() {
        boolean usePhone = mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameMobile();
        // When the session already holds a username that AccountUtil restores, the login record is
        // not queried.
        if (AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel, usePhone)) {
            return;
        }
        // Each call to start issues a new query with its own observer on the view lifecycle.
        mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), accounts -> {
            // Records are filtered to the primary config's type. With matches, the first one fills
            // the field and its country code, the whole list feeds the popup, and an
            // automatic-input trace is sent. With no matches the flow falls back to
            // autoFillUserName. An empty history falls back only when the session holds no typed
            // phone.
            if (!Lists.isNullOrEmpty(accounts)) {
                List<SelectAcBean> mobileAcs = new ArrayList<>();
                readLoginRecord(mobileAcs, accounts);

                if (Lists.isNullOrEmpty(mobileAcs)) {
                    autoFillUserName();
                    return;
                }

                mAccountList = mobileAcs;
                SelectAcBean accountInfo = mobileAcs.get(0);

                mAccountUserName.setUsernameText(accountInfo.getAccount());
                mAccountUserName.setLoginUserRecord(mobileAcs);
                mAccountUserName.setCountryCodeText(accountInfo.getCountryCode());
                String inputLoginType = PatternUtils.isMobileNum(accountInfo.getAccount()) ? "phone" : "email";
                AccountTrace.INSTANCE.upload(LoginRegisterTrace.inputPhone("success", inputLoginType, AUTOMATIC));
            } else {
                if (TextUtils.isEmpty(mSessionViewModel.mInputPhone)) {
                    autoFillUserName();
                }
            }
        });
    }

    private void loginClick() {
        // Checks run in order: network, then a live view, then the format for the config type. The
        // first failure stops the flow before any request is made.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mNextBtn);
            return;
        }
        if (mAccountUserName == null) {
            UCLogUtil.e(TAG, "mAccountUserName is null ~~");
            return;
        }
        if (mComponentConfigViewModel.getPrimaryConfig() != null) {
            if (mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
                // A failed format check shows the tip, toasts and disables the button until the
                // next text edit. A null config skips format validation entirely.
                if (!PatternUtils.matchMobileSimple(mAccountUserName.getUserName())) {
                    mTvErrTip.setText(getString(R.string.ac_ui_mobile_format_error_tip));
                    toast(R.string.ac_ui_mobile_format_error_tip);
                    mNextBtn.setEnabled(false);
                    return;
                }
            } else if (mComponentConfigViewModel.getPrimaryConfig().isNameEmail() && !PatternUtils.matchEmailSimple(mAccountUserName.getUserName())) {
                mTvErrTip.setText(getString(R.string.ac_ui_email_format_error_tip));
                toast(R.string.ac_ui_email_format_error_tip);
                mNextBtn.setEnabled(false);
                return;
            }
        }
        nextClick();
    }

    @Override
    public void onClick(View view) {
        // Only the next button is handled. The agreement fragment is looked up in the parent
        // manager by id, and the agreement outcome arrives in mPrivacyCallBack.
        int i = view.getId();
        if (i == R.id.account_login_business_btn) {
            // 点击获取验证码
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verificationCodeBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            Fragment fragment = getParentFragmentManager().findFragmentById(R.id.account_login_privacy_and_help);
            mAccountAgreementObserver.launch(fragment, "ALL", null, mSessionViewModel.getSessionContext());
        }
    }

    private void showSoftInput() {
        // Runs 400 ms after posting, so the view may already be destroyed and the field nulled.
        if (mAccountUserName != null && mAccountUserName.getUsernameEdit() != null) {
            mAccountUserName.getUsernameEdit().requestFocus();
            KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
        }
    }

    private void nextClick() {
        // Marks the process as the combined auto register-or-login type before the check; the
        // success branches later overwrite it with the register or login type.
        ProcessManager.Companion.get().generateBusinessType(new BusinessTypeData.Builder()
                .fromType("app_verify_code_auto_register_login")
                .group("app_verify_code_login")
                .isHalfLogin(false));
        AccountTrace.INSTANCE.upload(ProphetTrace.uploadProphet("LoginEventStartClick", "FullLogin", "FullLogin", "FullLogin",
                System.currentTimeMillis() + ""));
        // An empty string means no captcha result accompanies the first check.
        next("");
    }

    /**
     * Checks the account's registration state.
     *
     * @param result captcha result, empty when none
     */
    private void next(String result) {
        String username = mAccountUserName.getUserName();
        String codeArea = mAccountUserName.getRegion();

        boolean isEmail = PatternUtils.matchEmailSimple(username);
        boolean isMobile = !isEmail && !TextUtils.isEmpty(codeArea);
        boolean isMobileOrEmail = isEmail || isMobile;

        // Throws a NullPointerException when no primary config is loaded.
        ComponentConfigData.ConfigMap config = Objects.requireNonNull(mComponentConfigViewModel.getPrimaryConfig());
        // 如果首要配置是语音 并且不支持语音的地区发送语音验证码，将首要配置语音验证码降级为 短信验证码
        if (config.isConfigVoice() && !VoiceCodeConfigManager.getInstance().isSupportCountry(requireActivity(), codeArea)) {
            // With a voice config and a region that does not support voice, the config is
            // downgraded and the method returns without checking registration.
            UCLogUtil.i(TAG, "switchDowngradeByVoice");
            mComponentConfigViewModel.switchDowngradeByVoice();
            return;
        }

        if (!TextUtils.isEmpty(username) && isMobileOrEmail) {
            ReportSessionContext context = mSessionViewModel.getSessionContext();
            // 检查用户
            mVerifyViewModel.checkRegister(username, codeArea, result, context).observe(getViewLifecycleOwner(), mCheckRegister);
        }
    }

    private void initPhone() {
        // Reads one SIM and needs both its country code and number; otherwise it only logs.
        LocalSimCardBean bean = PhoneNumberUtil.getOneSimInfo(requireContext());
        if (bean == null) {
            UCLogUtil.w(TAG, "sim info error");
            return;
        }
        String countryCode = bean.mCountryCode;
        String phone = bean.mPhone;
        if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(phone)) {
            UCLogUtil.w(TAG, "get data error");
            return;
        }
        // For example, country code "86" and number "+8613800000000" give "+86" and "13800000000".
        // A number without the prefix is kept unchanged, and replace removes every occurrence of
        // the prefix.
        mCountryCode = "+" + countryCode;
        mPhone = phone.replace(mCountryCode, "");
        // Shows the progress state, then fills the field and hides the progress after DELAY.
        mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, true, false));
        showAutoFillPhoneNumDialogStatistics();
        if (mHandler == null) {
            mHandler = new WeakHandler();
        }
        mHandler.postDelayed(() -> {
            // Covers the case where the view was destroyed before the delayed task ran.
            if (mAccountUserName == null) {
                return;
            }
            mAccountUserName.setUsernameText(mPhone);
            mAccountUserName.setCountryCodeText(mCountryCode);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_common_str_get_phone_number_auto, false, false));
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.inputPhone("success", mPresentInputType, AUTOMATIC));
            // Set after the fill, so the manual-input tracking treats the next matching change as
            // the automatic one.
            mCurrentInputModel = AUTOMATIC;
        }, DELAY);
    }

    private void addUserNameEditListener() {
        mAccountUserName.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit updates the input statistics, clears the error tip, enables the button
                // for a non-empty name, hides the country code for email configs and saves the
                // input to the session for restoring.
                manualInputStatistics(s);
                mTvErrTip.setText("");
                mNextBtn.setEnabled(mAccountUserName.getUserName().length() > 0);
                // hide the country code when the primary config is email
                if (mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameEmail()) {
                    mAccountUserName.hindCountryCodeView();
                }
                AccountUtil.saveInputPhone(mAccountUserName.getUserName(), mSessionViewModel);
            }

            private void manualInputStatistics(Editable s) {
                // Only text that looks like a phone number or email affects the input mode or
                // traces.
                if (hasEditable(s)) {
                    if (PatternUtils.isMobileNum(s.toString()) || PatternUtils.isEmail(s.toString())) {
                        if (TextUtils.equals(mCurrentInputModel, AUTOMATIC)) {
                            mCurrentInputModel = MANUAL;
                        } else {
                            String type = PatternUtils.isMobileNum(s.toString()) ? "phone" : "email";
                            AccountTrace.INSTANCE.upload(LoginRegisterTrace.inputPhone("success", type, "0"));
                        }
                    }
                }
            }
        });
    }

    private void nextStatistics(Resource<CheckRegisterBean.RegisterStatus> result) {
        // Failure traces carry the code and the message joined by a comma; success and loading
        // carry the current input type.
        if (Resource.isSuccessed(result.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.nextBtn("success", mPresentInputType));
        } else if (Resource.isError(result.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.nextBtn("fail", result.code + "," + result.message));
        } else if (Resource.isLoading(result.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.nextBtn(TRACE_LOADING, mPresentInputType));
        }
    }

    private void showAutoFillPhoneNumDialogStatistics() {
        AccountTrace.INSTANCE.upload(LoginRegisterTrace.loadingPhoneDialog());
    }

    private void readLoginMobileRecord(List<SelectAcBean> mobileAcs, List<SelectAcBean> loginRecords) {
        // Appends the matching records in their stored order, so index 0 stays the first record in
        // the history.
        for (int i = 0; i < loginRecords.size(); i++) {
            if (PatternUtils.matchMobileSimple(loginRecords.get(i).getAccount())) {
                mobileAcs.add(loginRecords.get(i));
            }
        }
    }

    private void readLoginEmailRecord(List<SelectAcBean> emailAcs, List<SelectAcBean> loginRecords) {
        for (int i = 0; i < loginRecords.size(); i++) {
            if (PatternUtils.matchEmailSimple(loginRecords.get(i).getAccount())) {
                emailAcs.add(loginRecords.get(i));
            }
        }
    }

    private void readLoginRecord(List<SelectAcBean> accounts, List<SelectAcBean> loginRecords) {
        ComponentConfigData.ConfigMap config = mComponentConfigViewModel.getPrimaryConfig();
        // A null config, or a config that is neither mobile nor email, adds nothing, so the caller
        // sees an empty list and falls back to autoFillUserName.
        if (config == null) {
            return;
        }
        if (config.isNameMobile()) {
            readLoginMobileRecord(accounts, loginRecords);
        } else if (config.isNameEmail()) {
            readLoginEmailRecord(accounts, loginRecords);
        }
    }
}
