/*
 * Runs a password login screen that reads an account name and password, checks the network and the
 * input format, and asks the agreement observer for consent before any request. After consent,
 * loginAction either logs in at once with a cached process token or first asks the server whether
 * the account is registered through the mCheckRegister observer. The check-register and login
 * observers act on each Resource state the server returns. Depending on the code, they route into
 * upgrade, captcha, web or SDK verification, the unfreeze screen or the browser, and several of
 * these flows call back into login or verifyPhone with a ticket. The user name, country code,
 * process token and final login result are shared with the activity through SessionViewModel. The
 * primary component config decides whether the account field is treated as a mobile number or an
 * email address.
 */
package com.platform.usercenter.ui.login.primary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.AccountPwdLoginTrace;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullPrivacyTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.third.data.GugeSmartLockBean;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.jalrovik.callback.ResultCallback;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.account.base.data.Country;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.GugeSmartLockObserver;
import com.platform.usercenter.observer.SelectCountryObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.ScreenUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.utils.OverseaOPPdStrategy;
import com.platform.usercenter.utils.ProcessManager;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.GugeSmartLockViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号密码登录
 */
@IgnoreTrace
@VisitPage(pid = "AccountLoginPasswordFragment")
public class AccountLoginPasswordFragment extends BaseInjectFragment implements View.OnClickListener {
    /**
     * Compared only in the check-register error branch: when the server returns this code, the
     * guide toast is shown and the generic error toast, the button disabling and the error trace
     * are skipped.
     */
    public static final int NO_SUPPORT_EMAIL = 1115002;
    /**
     * 密码错误
     */
    private static final int PD_ERROR_CODE = 3008;
    /**
     * 触发二次校验
     */
    private static final int OPERATION_ERROR_CODE_1114002 = 1114002;

    /**
     * Used both as the fragment-result request key and as the bundle key holding the captcha
     * outcome; the value "captcha_fail" marks failure, and any other value is passed on as the
     * login ticket.
     */
    private static final String CAPTCHA_RESULT = "captcha_result";
    boolean mHasWesternEurope;
    boolean mIsFeedback;
    /**
     * Handed to the smart lock observer when it is constructed in onCreate.
     */
    boolean mIsExp;
    /**
     * Read in login: when true, the password is encrypted through OverseaOPPdStrategy before the
     * request is sent.
     */
    boolean mIsOverSeaOP;

    private static final String TAG = "AccountLoginPasswordFragment";
    /**
     * Prefix for session-scoped trace events, so every uploadSession call from this screen carries
     * the same tag.
     */
    private static final String TRACE_TAG = "Account_Login_" + TAG;
    /**
     * Supplies every ViewModel created in onCreate, both the fragment-scoped ones and the ones
     * shared with the activity.
     */
    ViewModelProvider.Factory mFactory;
    ARouter mRouter;
    private VerifyViewModel mVerifyViewModel;
    private LoginViewModel mLoginViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    private SessionViewModel mSessionViewModel;
    private GugeSmartLockViewModel mGugeSmartLockViewModel;
    private ComponentConfigViewModel mComponentConfigViewModel;

    private AccountUserNameEditText mAccountUserName;
    private AccountPassWordEditText mPasswordEdit;
    private COUIButton mNextBtn;
    private TextView mRegisterText;

    /**
     * Snapshot of the session process token taken in onCreate. loginAction prefers it over the
     * live session token whenever it is non-empty. Clearing mSessionViewModel.mProcessToken in the
     * check-register error path therefore does not clear this copy.
     */
    private String mTempToken;
    /**
     * Filled by the login error branches that open a browser or web verification. mVerifyWeb
     * resubmits login with its loginProcessToken only while this is non-null.
     */
    private SecondRedirectUrlErrorData mErrorData;

    /**
     * Created fresh on each encrypted login. The login error path asks it whether it intercepts
     * the returned code; it stays null while only the plain password path has run.
     */
    private OverseaOPPdStrategy mOverSeaOPPdStrategy;

    private SelectCountryObserver mCountryObserver;
    private GugeSmartLockObserver mGugeSmartLockObserver;
    private VerifyWebObserver mVerifyWebObserver;
    private AccountAgreementObserver mAccountAgreementObserver;
    private VerifyCaptchaObserver mVerifyCaptchaObserver;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    private UpgradeObserver mUpgradeObserver;
    private VerifySDKObserver mVerifySDKObserver;

    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment from
     * saved state.
     */
    public AccountLoginPasswordFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Every lifecycle override here calls the injector with the same three labels before
        // calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountLoginPasswordFragment");
        super.onAttach(context);
        // Records a page-view trace each time the fragment attaches.
        AccountTrace.INSTANCE.upload(LoginRegisterTrace.page());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountLoginPasswordFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Fragment共享ViewModel
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        // Copies the token once, at creation; later changes to the session token do not update
        // mTempToken.
        mTempToken = mSessionViewModel.mProcessToken;
        // Verify, GetUrl and Login ViewModels are scoped to this fragment and are discarded with
        // it, while the session, smart lock and config ViewModels are scoped to the activity and
        // shared with sibling screens.
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mGugeSmartLockViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(GugeSmartLockViewModel.class);
        mComponentConfigViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(ComponentConfigViewModel.class);
        mCountryObserver = new SelectCountryObserver(this, mCallback);
        // The smart lock observer gets the fragment's mGugeCallback, the activity-scoped ViewModel
        // and the primary config as it stands at this point.
        mGugeSmartLockObserver = new GugeSmartLockObserver(this, mGugeCallback, mIsExp
                ,mGugeSmartLockViewModel,mComponentConfigViewModel.getPrimaryConfig());
        // The captcha observer is started from the check-register error branch. Its outcome comes
        // back as a fragment result under CAPTCHA_RESULT, not through a callback object.
        mVerifyCaptchaObserver = new VerifyCaptchaObserver(this, 0);
        // mVerifyWeb is created in a field initializer, so it already exists when this observer is
        // built.
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mAccountAgreementObserver = new AccountAgreementObserver(this,mPrivacyCallBack);
        mVerifySDKObserver = new VerifySDKObserver(this,mVerifySDK);

        // The fragment registers the country, web and captcha observers with its lifecycle here
        // and the upgrade observer below; the agreement, SDK, unfreeze and smart lock observers
        // are created without being added here.
        getLifecycle().addObserver(mCountryObserver);
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyCaptchaObserver);
        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);

        // The upgrade observer is given the same web observer, so web verification started during
        // an upgrade also reports back to mVerifyWeb.
        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);

        // Second half of the forgot-password flow. onClick sets mBusinessType, the GetUrl
        // ViewModel emits a URL here, and that URL opens in the web activity only while the
        // fragment is resumed. A success arriving while the fragment is not resumed is dropped.
        mGetUrlViewModel.mGetUrl.observe(this, event -> {
            if (Resource.isSuccessed(event.status) && event.data != null) {
                if (isResumed()) {
                    // 获取交互实例
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    // ARouter resolves the path to a provider object; the cast below turns a
                    // missing route into null, which the next check handles.
                    Object navigation = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountLoginPasswordFragment", false);
                    IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
                    if (provider != null) {
                        provider.startWebExtActivity(requireContext(), event.data.getRequestUrl(), true);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountLoginPasswordFragment",
                                "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                }
            } else if (Resource.isError(event.status)) {
                // Errors surface as a toast with the server message; loading states are ignored.
                toast(event.message);
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountLoginPasswordFragment");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_account_login_password, container, false);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountLoginPasswordFragment");
        super.onDestroy();

        // Clears focus from whichever activity view holds it when this fragment is destroyed.
        View currentView = requireActivity().getCurrentFocus();
        if (currentView != null) {
            currentView.clearFocus();
        }
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountLoginPasswordFragment");
        super.onDestroyView();
        // Ends the session opened in onViewCreated, with the same LOG_TAG and "full" arguments, so
        // each view creation is paired with one end.
        mSessionViewModel.sessionEnd(LOG_TAG, "full");
        if (mAccountUserName != null) {
            // Detaches the watcher inside the username widget; the null check covers a fragment
            // whose view was never created.
            mAccountUserName.removeTextWatcher();
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountLoginPasswordFragment");
        super.onPause();
        // Screenshots are allowed again on pause and blocked on resume, so the password form
        // cannot be captured while it is in front.
        ScreenUtils.setAllowScreenShot(requireActivity());
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountLoginPasswordFragment");
        super.onResume();
        ScreenUtils.setDisableScreenShot(requireActivity());
        // Uploads the page trace on every resume, not only the first.
        AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLogin());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountLoginPasswordFragment");
        super.onViewCreated(view, savedInstanceState);
        // Opens the login session whose context later calls pass to the verify, login and trace
        // APIs.
        mSessionViewModel.sessionStart(requireActivity(), LOG_TAG, "full", null);
        // Registers the business type for this password-login flow before any request is made.
        ProcessManager.Companion.get().generateBusinessType(
                new BusinessTypeData.Builder().fromType("app_password_login")
                        .group("app_password_login").isHalfLogin(false));

        // 初始化界面布局元素
        mAccountUserName = view.findViewById(R.id.account_login_username);
        mPasswordEdit = view.findViewById(R.id.account_login_password_edit);
        mNextBtn = view.findViewById(R.id.account_login_business_btn);
        mRegisterText = view.findViewById(R.id.account_register);
        ViewEffectHelper.apply(mRegisterText);
        mRegisterText.setOnClickListener(this);
        TextView forgetPassword = view.findViewById(R.id.forget_pass);
        ViewEffectHelper.apply(forgetPassword);
        forgetPassword.setOnClickListener(this);
        // 下一步
        mNextBtn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The button flow is: trace the tap, stop if checkLogin reports a blocking
                // problem, otherwise launch the agreement check, which continues through
                // mPrivacyCallBack.
                AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.passwordBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
                if (checkLogin()) {
                    return;
                }

                //协议校验和弹框
                Fragment help = getParentFragmentManager().findFragmentById(R.id.account_login_privacy_and_help);
                // The agreement observer gets the privacy/help fragment and the "ALL" type; its
                // result arrives in mPrivacyCallBack, which calls loginAction only when the box is
                // checked.
                mAccountAgreementObserver.launch(help, "ALL", null, mSessionViewModel.getSessionContext());
            }
        });
        // Starts disabled; the two text watchers enable it once both fields hold text.
        mNextBtn.setEnabled(false);

        // Prefill runs before the watchers are attached below, so filling the field here does not
        // pass through them.
        setLoginUsername();
        // The register link is hidden only when a secondary config exists, names the account as
        // mobile and does not support verify-code registration. A null config or either condition
        // failing leaves the link visible.
        if (mComponentConfigViewModel != null && mComponentConfigViewModel.getSecondaryConfig() != null &&
                mComponentConfigViewModel.getSecondaryConfig().isNameMobile() &&
                !mComponentConfigViewModel.getSecondaryConfig().isSupportVerifyCodeRegister()) {
            mRegisterText.setVisibility(View.GONE);
        } else {
            mRegisterText.setVisibility(View.VISIBLE);
        }

        // Tapping the widget's operator area opens the country picker; the choice arrives in
        // mCallback.
        mAccountUserName.setOnOperatorCallback(() -> {
            mCountryObserver.selectCountry(requireContext());
        });
        mAccountUserName.getUsernameEdit().addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // 输入框监控
                mNextBtn.setEnabled(!TextUtils.isEmpty(userName()) && !TextUtils.isEmpty(mPasswordEdit.getInputContent()));

                // With an email config, the country code view is hidden after each edit; otherwise
                // the typed phone number is saved into the session ViewModel on every change.
                ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();
                if (primaryConfig != null && primaryConfig.isNameEmail()) {
                    // 邮箱登录，隐藏区号
                    mAccountUserName.hindCountryCodeView();
                } else {
                    AccountUtil.saveInputPhone(userName(), mSessionViewModel);
                }
            }
        });
        // Both watchers apply the same rule, so the button tracks whichever field changed last.
        // Example: name "abc" with an empty password leaves it disabled, and typing one password
        // character enables it.
        mPasswordEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                mNextBtn.setEnabled(!TextUtils.isEmpty(userName()) && !TextUtils.isEmpty(mPasswordEdit.getInputContent()));
            }
        });
        // These three child-fragment results only upload click traces and do not change any state.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, (requestKey, result) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.protocolBtn("login_psw", "login"));
        });
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, (requestKey, result) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.privacyBtn("login_psw", "login"));
        });
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, (requestKey, result) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.whatHt("login_psw", "login"));
        });
        // Sets the hint and country code view from the primary config.
        initViewByComponentConfig();

        // The keyboard opens only when the session's keyboard counter is above 1, and then only
        // after a 300 ms delay posted on the username widget.
        if (mSessionViewModel.mKeyBoardCount > 1) {
            mAccountUserName.postDelayed(() -> {
                showSoftInput();
            }, 300);
        }
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountLoginPasswordFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountLoginPasswordFragment");
        super.onStop();
    }

    /**
     * Passed to sessionStart and sessionEnd, pairing the two calls for this screen.
     */
    private static final String LOG_TAG = "all_password_login";

    private void initViewByComponentConfig() {

        // Mobile config shows the country code with a mobile hint, while email config changes only
        // the hint; a null or other config leaves the layout defaults.
        ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();
        if (primaryConfig != null) {
            if (primaryConfig.isNameMobile()) {
                mAccountUserName.showCountryCode();
                mAccountUserName.setHint(getString(R.string.ac_ui_string_mobile));
            } else if (primaryConfig.isNameEmail()) {
                mAccountUserName.setHint(getString(R.string.ac_ui_email));
            }
        }
    }

    private void setLoginUsername() {
        // For mobile or email configs, a value restored from the session wins and the login-record
        // query is skipped.
        ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();
        if (primaryConfig != null && (primaryConfig.isNameMobile() || primaryConfig.isNameEmail())) {
            if (AccountUtil.restoreUserNameIfNecessary(mAccountUserName, mSessionViewModel)) {
                return;
            }
        }

        // 1.首次登录输入框内容选择最近一次登录的账号
        mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), records -> {
            // A null or empty record list leaves the field untouched.
            if (Lists.isNullOrEmpty(records)) {
                return;
            }

            List<SelectAcBean> showRecords = new ArrayList<>();
            readLoginRecord(showRecords, records);
            if (!Lists.isNullOrEmpty(showRecords)) {
                SelectAcBean recordBean = showRecords.get(0);
                // 设置账号和区号
                mAccountUserName.setUsernameText(recordBean.getAccount());
                mAccountUserName.setCountryCodeText(recordBean.getCountryCode());
            }
        });
    }

    /***********************************************账号是否校验************************************************************/
    /**
     * 账号合法性校验
     */
    private boolean checkLogin() {
        // Returns true when the tap must stop. The network is checked first, so an offline user
        // sees only the no-network toast and never a format error.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showNoNetworkToast(mNextBtn);
            return true;
        }

        // 手机号校验
        ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();
        // The format rules apply only when the config names mobile or email; a null config skips
        // both checks.
        if (primaryConfig != null && primaryConfig.isNameMobile() && !PatternUtils.matchMobileSimple(mAccountUserName.getUserName())) {
            toast(getString(R.string.ac_ui_mobile_format_error_tip));
            // Disabling here forces the user to edit a field before trying again, since only the
            // watchers re-enable the button.
            mNextBtn.setEnabled(false);
            return true;
        }

        // 邮箱校验
        if (primaryConfig != null && primaryConfig.isNameEmail() && !PatternUtils.matchEmailSimple(mAccountUserName.getUserName())) {
            toast(getString(R.string.ac_ui_email_format_error_tip));
            mNextBtn.setEnabled(false);
            return true;
        }

        // false means every check passed and the caller goes on to the agreement step.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the register link and forgot-password text use this listener; both are attached in
        // onViewCreated.
        int viewId = v.getId();
        if (viewId == R.id.account_register) {
            // 新用户注册
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginNewUserRegisterBtn());
            // Uploads the config's primary type, order and register settings along with the click.
            AccountTrace.INSTANCE.upload(LoginFullTrace.newUserRegisterBtn(mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryRegister()));
            jumpToNewUserRegister();
        } else if (viewId == R.id.forget_pass) {
            // 忘记密码
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginForgetPasswordBtn());
            // Setting the business type starts the URL fetch whose result the mGetUrl observer in
            // onCreate opens.
            mGetUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
        }
    }

    private void jumpToNewUserRegister() {
        AccountTrace.INSTANCE.upload(LoginRegisterTrace.regLink());
        // Switching to register goes through the activity-scoped config ViewModel, which other
        // screens also hold.
        mComponentConfigViewModel.switch2Register();
    }

    /**
     * 观察区域选择变化
     */
    private final Callback<Country> mCallback = country -> {
        // A null country means nothing was picked, so both the widget and the session keep their
        // values.
        if (country == null) {
            return;
        }
        mAccountUserName.setCountryCodeText(country.mobilePrefix);
        // Saves the prefix into the session so other screens sharing the ViewModel see the same
        // code.
        AccountUtil.saveInputCountryCode(country.mobilePrefix, mSessionViewModel);
    };

    private final Callback<AgreementResult> mPrivacyCallBack = result -> {
        // An unchecked result only logs a warning, so the login does not start until the user
        // agrees.
        if (result.getChecked()) {
            // The plan type chooses between two trace events, each carrying its own show-trace
            // value.
            if (result.getPlanType()) {
                AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolAirBtn("1", result.getPopShowTrace()));
            } else {
                AccountTrace.INSTANCE.upload(LoginFullPrivacyTrace.useProtocolBtn("1", result.getDialogShowTrace()));
            }
            loginAction();
        } else {
            UCLogUtil.w(TAG,"privacy tips is not checked");
        }
    };

    /**
     * 提交登录，或先确定是否存在此账号
     */
    private void loginAction() {
        // Example: the session holds name "x" and a non-empty token; input "x" logs in directly,
        // while input "y" goes through verifyPhone.
        String userName = userName();
        String processToken = mSessionViewModel.mProcessToken;
        // A non-empty snapshot from onCreate overrides the live session token.
        if (!TextUtils.isEmpty(mTempToken)) {
            processToken = mTempToken;
        }

        // Direct login needs the same user name as the last successful check and a non-empty
        // token, and the ticket is empty.
        if (TextUtils.equals(mSessionViewModel.mUserName, userName) && !TextUtils.isEmpty(processToken)) {
            // token有效则直接提交登录
            login(processToken, "");
        } else {
            String region = region();
            // The check proceeds only for a non-empty name that is email-shaped or paired with any
            // region. Otherwise the tap silently does nothing.
            boolean formatConfirm = !TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName)
                    || !TextUtils.isEmpty(region));
            if (formatConfirm) {
                verifyPhone("");
            }
        }
    }

    /**
     * 校验该账号是否存在
     */
    private void verifyPhone(String loginTicket) {
        // The condition is rechecked here because verifyPhone is also reached from the captcha
        // listener and from login error codes, not only from loginAction.
        String userName = userName();
        String region = region();
        boolean getCodeAble = !TextUtils.isEmpty(userName) && (PatternUtils.matchEmailSimple(userName)
                || !TextUtils.isEmpty(region));
        // The view check matters because this can run from callbacks after the view is gone.
        // Observing with the view lifecycle owner ties each request to the current view.
        if (getView() != null && getCodeAble) {
            mVerifyViewModel.checkRegister(userName, region, loginTicket, mSessionViewModel.getSessionContext()).observe(getViewLifecycleOwner(), mCheckRegister);
        }
    }

    /**
     * 获取用户名，账号
     */
    private String userName() {
        // The name, region and password are always read live from the widgets, so a value reflects
        // what is on screen when the call runs.
        return mAccountUserName.getUserName();
    }

    /**
     * 区号
     */
    private String region() {
        return mAccountUserName.getRegion();
    }

    /**
     * 获取密码
     */
    private String pass() {
        // The password is trimmed before login, but the smart lock save after success uses the
        // untrimmed input content.
        return mPasswordEdit.getInputContent().trim();
    }

    /**
     * Handles each state emitted by a check-register request started in verifyPhone.
     */
    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> mCheckRegister = countryResource -> {

        // Success with data stores the checked identity and then picks upgrade, login or the guide
        // toast.
        if (Resource.isSuccessed(countryResource.status) && countryResource.data != null) {
            // 记录校验是否注册成功
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.checkRegisterResponse(TRACE_TAG,
                    "isRegistered = " + countryResource.data.isRegistered() + ", isNoPassword = " + countryResource.data.isNoPassword(),
                    "", "success"), mSessionViewModel.getSessionContext());
            // 正常环节：登录+注册校验
            String processToken = countryResource.data.getNextProcessToken();

            // This stored name is what loginAction later compares against the input to decide on
            // direct login.
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = region();

            // Upgrade takes precedence over the registration flags; the upgrade observer receives
            // the next token and the trimmed password.
            if (countryResource.data.isNeedUpgrade()) {
                // 触发升级
                mUpgradeObserver.verifyUpgradePassword(processToken, pass());
            } else {
                // Only an account that is both registered and has a password logs in with the
                // server's next process token. An unregistered or password-less account gets the
                // guide toast.
                if (countryResource.data.isRegistered()
                        && !countryResource.data.isNoPassword()) {
                    // 已注册提交登录
                    login(processToken, "");
                } else {
                    // A password-less account is told to use the guided flow instead of attempting
                    // login.
                    showGuideDialog();
                }
            }
        } else if (Resource.isError(countryResource.status)) {
            // 记录校验是否注册失败
            AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn(
                    countryResource.message, mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(),
                    mComponentConfigViewModel.getPrimaryRegister()));
            // Both a plain trace and a session trace record the failure before the error is
            // handled.
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.checkRegisterResponse(TRACE_TAG,
                    "", countryResource.code + "", "fail"), mSessionViewModel.getSessionContext());

            // 异常环节：校验注册+验证码校验
            // 需要二次弹窗验证，服务端返回了验证内容
            if (countryResource.data != null && countryResource.data.getCaptcha() != null
                    && !TextUtils.isEmpty(countryResource.data.getCaptcha().getCaptchaHTML())) {
                // 服务端给客户端返回前端，进行弹窗验证
                String captchaHtml = countryResource.data.getCaptcha().getCaptchaHTML();
                // Shows the captcha page from the server HTML; the outcome returns through the
                // listener registered just below.
                mVerifyCaptchaObserver.startCaptcha(captchaHtml);
                // 记录请求弹窗开始
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureStart(TRACE_TAG), mSessionViewModel.getSessionContext());

                // 监听弹窗响应
                getParentFragmentManager().setFragmentResultListener(CAPTCHA_RESULT, this, (requestKey, result) -> {
                    // Reads the captcha outcome from the bundle under the same key used for the
                    // request.
                    String captcha = result.getString(CAPTCHA_RESULT);
                    // Any value other than "captcha_fail" counts as success.
                    boolean success = !"captcha_fail".equals(captcha);
                    // 记录弹窗结束
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.verifyCaptureEnd(TRACE_TAG, success ? "success" : "fail")
                            , mSessionViewModel.getSessionContext());
                    if (!success) {
                        return;
                    }
                    // Retries the registration check with the captcha value as the login ticket,
                    // which reruns this observer.
                    verifyPhone(captcha);
                });
            } else {
                // Clears the shared token so a later loginAction cannot take the direct path with
                // it, unless mTempToken still holds a value.
                mSessionViewModel.mProcessToken = "";
                // 以下是注册异常错误
                if (countryResource.code == NO_SUPPORT_EMAIL) {
                    // 禁止使用邮箱注册
                    showGuideDialog();
                    return;
                }

                // Disables the button and shows the server message; the code and message are
                // traced together.
                mNextBtn.setEnabled(false);
                toast(countryResource.message);
                AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginBtn(
                        countryResource.code + countryResource.message
                ));
            }
        } else {
            //加载中
            AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn(
                    "loading", mComponentConfigViewModel.getPrimaryType(),
                    mComponentConfigViewModel.getCurrentOrders(), mComponentConfigViewModel.getPrimaryName(),
                    mComponentConfigViewModel.getPrimaryRegister()));
        }
    };

    /**
     * Receives smart lock results. A code of -1 only logs the message and leaves the form as it
     * is.
     */
    private final ResultCallback<Resource<GugeSmartLockBean>> mGugeCallback = event -> {

        if (event.code == -1){
            UCLogUtil.i(TAG, event.message);
            return;
        }

        GugeSmartLockBean data = event.data;
        UCLogUtil.i(TAG, "data.getAutoTraceType()------"+data.getAutoTraceType());
        // The save, show and nothing-credential types only upload traces and return. Any other
        // type fills the form from the credential.
        if ("save_credential".equals(data.getAutoTraceType())){
            //PAGE
            AccountTrace.INSTANCE.upload(LoginFullTrace.savePswPage("login"));
            return;
        } else if ("show_dialog".equals(data.getAutoTraceType())){
            //PAGE
            AccountTrace.INSTANCE.upload(LoginFullTrace.chooseAccountPage("login"));
            return;
        }else if ("nothing_credential".equals(data.getAutoTraceType())){
            //BTN_1
            AccountTrace.INSTANCE.upload(LoginFullTrace.chooseAccountPageBtn("login", "2"));
            return;
        }

        // The account goes into the session as the input phone and into the field through
        // rtlString.
        mSessionViewModel.mInputPhone = data.getAccount();
        mAccountUserName.setUsernameText(AccountUtil.rtlString(data.getAccount()));

        // With a mobile config, the country code is taken from the latest mobile login record,
        // since only the account and password are read from the credential.
        if (mComponentConfigViewModel.getPrimaryConfig() != null && mComponentConfigViewModel.getPrimaryConfig().isNameMobile()) {
            mVerifyViewModel.queryLoginRecord().observe(getViewLifecycleOwner(), records -> {
                if (Lists.isNullOrEmpty(records)) {
                    return;
                }
                List<SelectAcBean> showRecords = new ArrayList<>();
                readLoginRecord(showRecords, records);
                if (!Lists.isNullOrEmpty(showRecords)) {
                    SelectAcBean recordBean = showRecords.get(0);
                    // 设置区号
                    mAccountUserName.setCountryCodeText(recordBean.getCountryCode());
                }
            });
        }
        //1、设置密码
        mPasswordEdit.setPdEdit(data.getPd());
        // Only the multiple-credential type goes on to log in, and only with a non-empty password
        // that passes checkLogin. Example: an empty password fills the name and stops.
        if ("multiple_credential".equals(data.getAutoTraceType())){
            //BTN_1
            AccountTrace.INSTANCE.upload(LoginFullTrace.chooseAccountPageBtn("login", "1"));
            if (TextUtils.isEmpty(data.getPd())){
                return;
            }
            //2、触发登陆
            if(checkLogin()){
                return;
            }
            loginAction();
        }
    };

    /**
     * Login waits for the environment live data; on each emission it builds an EnvInfo and sends
     * one password request, observed by mUserObserver.
     */
    private void login(String processToken, String loginTicket) {
        // 提交登录
        // 按照接口要求，初始化过去数据
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            // EnvInfo is built from the context and the emitted parameters, and its string form is
            // sent with the request.
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParam);
            String userName = userName();
            String password = pass();
            // An empty name or password sends nothing.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
                // The encrypted path sends the request from the strategy's callback and keeps the
                // strategy so login errors can be checked against it.
                if (mIsOverSeaOP) {
                    mOverSeaOPPdStrategy = new OverseaOPPdStrategy();
                    mOverSeaOPPdStrategy.doEncryptPd(password, encryptedPd -> mLoginViewModel.passwordLogin(userName, mSessionViewModel.mCountryCode, processToken, encryptedPd, loginTicket, envInfo.toString(), mSessionViewModel.getSessionContext()).observe(getViewLifecycleOwner(), mUserObserver));
                } else {
                    // Both paths send the session country code, not the widget region read at this
                    // moment.
                    mLoginViewModel.passwordLogin(userName, mSessionViewModel.mCountryCode, processToken, password, loginTicket, envInfo.toString(), mSessionViewModel.getSessionContext()).observe(getViewLifecycleOwner(), mUserObserver);
                }
            }
        });
    }

    /**
     * 验证码触发二次弹窗
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {

        // Result of web verification, both from the login error flow and from upgrade flows
        // sharing this observer.
        @Override
        public void callback(UserLoginVerityEvent result) {
            // 全链路，记录结果
            boolean success = result.ticketNo != null && result.processToken != null;
            // Success here needs both a ticket and a process token to be non-null.
            h5EndTrace(result, success);

            // An upgrade-login result with a ticket goes to the upgrade observer. Otherwise, with
            // a stored redirect error, login is resubmitted with its process token and the new
            // ticket.
            if (!TextUtils.isEmpty(result.operateValidationMethodType) && "upgradeLogin".equals(result.operateValidationMethodType)
                    && !TextUtils.isEmpty(result.ticketNo)) {
                UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
                mUpgradeObserver.upgradeLogin("pass_login", userName(), result.ticketNo, mSessionViewModel.getSessionContext());
            } else if (mErrorData != null) {
                // 帐户二次登录
                String operateType = result.verifyOperateType;
                // An empty ticket only logs the operate type, and login is not retried.
                if (TextUtils.isEmpty(result.ticketNo)) {
                    UCLogUtil.w(TAG, "result is " + operateType);
                } else {
                    login(mErrorData.loginProcessToken, result.ticketNo);
                }
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent result) {
            // 全链路
            h5EndTrace(result, false);
        }
    };

    /**
     * Builds the session trace for the end of any verification; a null result is traced with
     * reason "result_is_null".
     */
    private void h5EndTrace(UserLoginVerityEvent result, boolean success) {
        if (result == null) {
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "", "result_is_null", "fail"), mSessionViewModel.getSessionContext());
            return;
        }
        // A cancel code wins over the success flag. Example: a cancel code with success true is
        // traced as "cancel", and any other code with success false as "fail".
        String reason = result.code == ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode() ? "cancel" : success ? "success" : "fail";
        AccountTrace.INSTANCE.uploadSession(
                CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "operValiMethType = " + result.operateValidationMethodType + "operType = " + result.verifyOperateType, result.code + "",
                        reason), mSessionViewModel.getSessionContext());
    }

    /**
     * Result of SDK verification launched by the login error branches.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = new Callback<UserLoginVerityEvent>() {

        @Override
        public void callback(UserLoginVerityEvent result) {
            // 全链路，记录结果
            boolean success = result.ticketNo != null && result.processToken != null;
            // The trace is recorded before login is resubmitted.
            h5EndTrace(result, success);
            if (success) {
                // Resubmits login with the token and ticket the SDK returned, not with mErrorData.
                login(result.processToken, result.ticketNo);
            } else {
                UCLogUtil.i(TAG, "login pass verify error");
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent result) {
            // 全链路
            h5EndTrace(result, false);
        }
    };

    /**
     * 登录状态返回
     */
    private final Observer<Resource<UserInfo>> mUserObserver = userResource -> {
        // Handles every state of a password-login request, whichever path sent it.
        if (Resource.isLoading(userResource.status)) {
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginBtn("loading"));
        } else if (Resource.isSuccessed(userResource.status)) {
            // A success without data is treated as a server error and ends the flow with a toast.
            if (userResource.data == null) {
                toast(R.string.ac_ui_network_status_tips_server_error);
                return;
            }
            // 请求成功
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginBtn("success"));
            // Stores the identity and the result bean in the session, then marks the login or
            // register process complete.
            UCLogUtil.i(TAG, "login pass loginComplete");
            mSessionViewModel.mUserName = userName();
            mSessionViewModel.mCountryCode = region();

            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("pass_login", userResource.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            //新的会话追踪
            if (mSessionViewModel.getSessionContext() != null){
                // The session context is updated and traced only when it exists; the other traces
                // upload regardless.
                mSessionViewModel.getSessionContext().setErrorCode(userResource.code + "");
                mSessionViewModel.getSessionContext().setResult("success");
                AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.loginForPasswordResponse(TRACE_TAG, "", "success"), mSessionViewModel.getSessionContext());
            }
            AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn("success",
                    mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(),
                    mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            AccountTrace.INSTANCE.upload(LoginFullTrace.autoLoginResult("login", "success", ""));

            // Saves the name and untrimmed password through the smart lock observer after a
            // successful login.
            mGugeSmartLockObserver.saveCredentials(userName(),mPasswordEdit.getInputContent());
        } else if (Resource.isError(userResource.status)) {
            // 请求失败
            AccountTrace.INSTANCE.upload(LoginFullTrace.firstLoginBtn(userResource.message,
                    mComponentConfigViewModel.getPrimaryType(), mComponentConfigViewModel.getCurrentOrders(),
                    mComponentConfigViewModel.getPrimaryName(), mComponentConfigViewModel.getPrimaryRegister()));
            // Failures are traced with the code and message before any branch runs.
            AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginBtn(
                    userResource.code + ", " + userResource.message
            ));
            AccountTrace.INSTANCE.upload(LoginFullTrace.autoLoginResult("login", userResource.code + "", ""));
            
            //新的会话追踪
            if (mSessionViewModel.getSessionContext() != null) {
                // Records the error code and a "fail" result on the session context when it
                // exists.
                mSessionViewModel.getSessionContext().setErrorCode(userResource.code + "");
                mSessionViewModel.getSessionContext().setResult("fail");
            }
            AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.loginForPasswordResponse(TRACE_TAG,
                    userResource.code + "", "fail"), mSessionViewModel.getSessionContext());
            // The encryption strategy may claim the code first; if it does, no later branch runs.
            // Branch order after that is 3018, PD_ERROR_CODE, 1114001 or 1114002, then the
            // redirect codes.
            if (mOverSeaOPPdStrategy != null && mOverSeaOPPdStrategy.interceptCode(userResource.code)) {
                UCLogUtil.i(TAG, "OVERSEA_OP_PD_ERROR_CODE#isError");
                return;
            }
            if (3018 == userResource.code) {
                // This branch starts the unfreeze flow with the freeze data; without data it
                // simply returns.
                UCLogUtil.i(TAG, "FROZEN_ERROR_CODE#isError");
                if (userResource.data != null){
                    mUnfreezeLoginObserver.launch(userResource.data.mFreezeErrorData);
                }
                return;
            }else if (PD_ERROR_CODE == userResource.code){
                UCLogUtil.i(TAG, "sPASSWORD_ERROR_CODE#isError");
                // A wrong password gets the guide toast and no error message from the server.
                showGuideDialog();
                return;
            } else if (1114001 == userResource.code || OPERATION_ERROR_CODE_1114002 == userResource.code) {
                UCLogUtil.i(TAG, "LONG_TIME_NO_OPERATION_CODE#isError");
                // Both codes restart the registration check with no ticket.
                verifyPhone("");
                return;
            }
            // This code stores the redirect data in mErrorData and opens its URL in a browser.
            if (userResource.code == 1112014) {
                //需要启动浏览器进行登录
                if (userResource.data == null) {
                    return;
                }
                mErrorData = userResource.data.mSecondRedirectUrlErrorData;
                String url = mErrorData.redirectUrl;
                UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                AccountTrace.INSTANCE.uploadSession(AccountPwdLoginTrace.bindPhoneUrlOpen(TRACE_TAG), mSessionViewModel.getSessionContext());
                openBrowser(url);
                return;
            }else if (userResource.code == 4610412){
                if (userResource.data == null) {
                    return;
                }
                // Codes 4610412 and 1116001 both launch SDK verification with the validate-system
                // token, differing only in the type string; the result comes back through
                // mVerifySDK.
                String processToken = userResource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(processToken, "LV2-TOKEN", mSessionViewModel.getSessionContext());
            }else if (userResource.code == 1116001){
                if (userResource.data == null) {
                    return;
                }
                String processToken = userResource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(processToken, "PD-LOGIN-SECOND-VALIDATE", mSessionViewModel.getSessionContext());
            } else if (userResource.code == 1112019) {
                // This code stores the redirect data and starts web verification; mVerifyWeb then
                // resubmits login using that stored data.
                UCLogUtil.i(TAG, "go account choose conflict");
                if (userResource.data == null) {
                    return;
                }
                mErrorData = userResource.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl, true, mSessionViewModel.getSessionContext());
            } else {
                // Any remaining code shows the server message as a toast.
                String errorMsg = userResource.message;
                if (userResource.data != null) {
                    toast(errorMsg);
                }else {
                    toast(errorMsg);
                }
            }
        }
    };

    /**
     * 引导账号密码提示
     */
    private void showGuideDialog() {
        // The toast text comes from the application context and the trace text from the fragment,
        // but both use the same string resource.
        toast(BaseApp.mContext.getString(R.string.ac_ui_error_login_guide_password_error));
        AccountTrace.INSTANCE.upload(LoginFullTrace.accountPasswordLoginBtn(getString(R.string.ac_ui_error_login_guide_password_error)));
    }

    /**
     * The filter follows the config: mobile keeps mobile-shaped accounts and email keeps
     * email-shaped ones. A null or other config leaves showRecords empty, so nothing is prefilled.
     */
    private void readLoginRecord(List<SelectAcBean> showRecords, List<SelectAcBean> records) {
        ComponentConfigData.ConfigMap primaryConfig = mComponentConfigViewModel.getPrimaryConfig();
        if (primaryConfig != null) {
            if (primaryConfig.isNameMobile()) {
                readLoginMobileRecord(showRecords, records);
            } else if (primaryConfig.isNameEmail()) {
                readLoginEmailRecord(showRecords, records);
            }
        }
    }

    private void readLoginMobileRecord(List<SelectAcBean> showRecords, List<SelectAcBean> records) {
        // Matches are appended in input order, so the first record kept is the earliest matching
        // one in the query result.
        for (int i = 0; i < records.size(); i++) {
            if (PatternUtils.matchMobileSimple(records.get(i).getAccount())) {
                showRecords.add(records.get(i));
            }
        }
    }

    private void readLoginEmailRecord(List<SelectAcBean> showRecords, List<SelectAcBean> records) {
        // Same scan as the mobile filter, using the email pattern instead.
        for (int i = 0; i < records.size(); i++) {
            if (PatternUtils.matchEmailSimple(records.get(i).getAccount())) {
                showRecords.add(records.get(i));
            }
        }
    }

    private void showSoftInput() {
        // The null checks let the delayed call from onViewCreated run safely once the widget is
        // gone.
        if (mAccountUserName != null && mAccountUserName.getUsernameEdit() != null) {
            mAccountUserName.getUsernameEdit().requestFocus();
            KeyboardUtils.showSoftInput(mAccountUserName.getUsernameEdit());
        }
    }

    /**
     * Parses the URL and starts an ACTION_VIEW intent through the injector; any exception, such as
     * having no handler for the URI, is only logged.
     */
    private void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            IPCInjector.injectStartActivity(this,intent,"Account","Login","AccountLoginPasswordFragment","startActivity",false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }
}
