/*
 * Signs a user in with an account name and password. The login button first checks registration
 * through VerifyViewModel, which stores the account, country code and a process token in the
 * activity-scoped SessionViewModel. It then calls LoginViewModel.login, or a password-upgrade
 * check when the account reports it is not upgraded. Captcha results come back as a WeakHandler
 * message that re-runs the registration check. EventBus events from verification pages supply a
 * ticket or user info that restart login. A successful login stores a LoginRegisterBean on the
 * session and sets loginComplete; EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.platform.usercenter.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.NearButton;
import com.platform.usercenter.account.R;
import com.platform.usercenter.analytics.AnalyticsEvent;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.VerifyUpgradePasswordBean;
import com.platform.usercenter.dialog.EitherOptionFragment;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.account.captcha.CaptchaPageResponse;
import com.platform.account.captcha.UCVerifyCaptcha;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.widget.SimpleTextWatcher;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountPassWordEditText;
import com.platform.usercenter.widget.AccountUserNameEditText;
import com.platform.usercenter.widget.AccountUserNameTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * 账号密码登录页面
 */
public class AccountPasswordLoginFragment extends BaseInjectFragment implements Handler.Callback, View.OnClickListener,
        EitherOptionFragment.OptionCallback {
    private static final String TAG = AccountPasswordLoginFragment.class.getSimpleName();

    /**
     * Injected factory used to build every view model in this fragment, both activity-scoped and
     * fragment-scoped.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * When true, the register link goes to the birthday/area page instead of the global
     * register-new-user action.
     */
    boolean birthdayRequired;

    /**
     * Scoped to the host activity, so userName, countryCode, mProcessToken and flowType are shared
     * with other fragments of that activity and survive navigation between login pages.
     */
    private SessionViewModel sessionViewModel;

    private LoginViewModel loginViewModel;
    private VerifyViewModel verifyViewModel;
    private AccountUserNameEditText userNameEdit;
    private AccountUserNameTextView fixUserNameText;
    private AccountPassWordEditText passwordEdit;
    private NearButton loginButton;
    private GetUrlViewModel getUrlViewModel;

    /**
     * 获取验证码凭证
     */
    private String ticketNo;

    /**
     * 获取登录凭证
     */
    private String processToken;

    /**
     * Set after a redirect with code 1112014 has put a fresh token in the session. The next
     * performLogin or verifyUpgradePassword then uses the session token instead of the local
     * processToken, once, and clears the flag.
     */
    private boolean isBindPhone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity() as the owner gives the activity-wide SessionViewModel instance rather
        // than one private to this fragment.
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        getLifecycle().addObserver(new ThirdLoginObserver(sessionViewModel));

        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        // Forget-password actions set mBusinessType on this same view model, and results arriving
        // on mGetUrl are handled by onGetUrlResult.
        getUrlViewModel.mGetUrl.observe(this, this::onGetUrlResult);
    }

    /**
     * A success with data opens the security page at the returned request URL, passing the fixed
     * numeric and boolean arguments through as they are. An error shows the server message, and
     * any other status, such as loading, is ignored.
     */
    private void onGetUrlResult(Resource<GetUrlResultBean> resultBeanResource) {
        if (Resource.isSuccessful(resultBeanResource.status) && resultBeanResource.data != null) {
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false, resultBeanResource.data.getRequestUrl(), true, 652, false);
        } else if (Resource.isError(resultBeanResource.status)) {
            CustomToast.showToast(requireContext(), resultBeanResource.message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only run
        // while the view and its widgets exist.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_account_password_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close_img).setOnClickListener(this);

        userNameEdit = view.findViewById(R.id.account_login_username);
        fixUserNameText = view.findViewById(R.id.account_login_fix_username);
        passwordEdit = view.findViewById(R.id.account_login_password_edit);
        loginButton = view.findViewById(R.id.account_login_business_btn);
        View regBtn = view.findViewById(R.id.account_register);

        regBtn.setOnClickListener(this);
        view.findViewById(R.id.forget_pass).setOnClickListener(this);
        view.findViewById(R.id.account_login_verify_tv).setOnClickListener(this);
        // Clicks go through NoDoubleClickListener, so rapid repeated taps do not start several
        // requests.
        loginButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                String accountName = getAccountName();
                if (TextUtils.equals(sessionViewModel.userName, accountName)
                        && !TextUtils.isEmpty(sessionViewModel.mProcessToken)) {
                    performLogin();
                } else {
                    checkRegisterStatus("");
                }
            }
        });
        // Starts disabled and is enabled by the text listeners only when both the name and the
        // password are non-empty.
        loginButton.setEnabled(false);

        // The clear icon on the fixed, read-only name switches the page back to the editable name
        // field.
        fixUserNameText.setImgClearListener(this::clearUsernameInput);

        userNameEdit.setOnOperatorCallback(new AccountUserNameEditText.OnOperatorCallback() {
            @Override
            public void onSelectCountryCode() {
                Intent intent = new Intent(getContext(), SelectCountryAreaCodeActivity.class);
                intent.putExtra("EXTRA_OPEN_IN_MODAL", true);
                // Request code 1 is the one onActivityResult checks for to read the chosen
                // country.
                startActivityForResult(intent, 1);
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }

            @Override
            public void onUserNameChanged(String text, int length) {
                // Enabled only when the name has at least one character and the password field is
                // also non-empty.
                loginButton.setEnabled(length > 0 && !TextUtils.isEmpty(passwordEdit.getInputContent()));
            }
        });

        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Either the editable or the fixed name may satisfy the check, whichever of the
                // two views is currently shown.
                loginButton.setEnabled((!TextUtils.isEmpty(userNameEdit.getUserName()) || !TextUtils.isEmpty(fixUserNameText.getUserName())) && !TextUtils.isEmpty(s));
            }
        });
        // The third-party login fragment is looked up by route path. If the router returns null,
        // the container is left empty.
        Fragment tlFrag = (Fragment) ARouter.getInstance().build("/third_login/third_fragment").navigation();
        if (tlFrag != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.account_login_third_party, tlFrag)
                    .commit();
        }
    }

    /**
     * Empties and hides the fixed name, shows a reset editable field with the keyboard, and
     * disables login because no name is present any more.
     */
    private void clearUsernameInput(View v) {

        fixUserNameText.setCountryCodeText("");
        fixUserNameText.setUsernameText("");
        fixUserNameText.setVisibility(View.GONE);
        userNameEdit.setVisibility(View.VISIBLE);
        userNameEdit.resetInput();
        Utilities.showSoftInput(userNameEdit.getUsernameEdit());
        loginButton.setEnabled(false);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These two view models are fragment-scoped and created here, before any click can use
        // them.
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        // A name already checked in this session is shown in the fixed label with its country
        // code, and focus moves to the password. Otherwise only the editable name field is shown.
        if (!TextUtils.isEmpty(sessionViewModel.userName)) {
            fixUserNameText.setUsernameText(sessionViewModel.userName);
            fixUserNameText.setCountryCodeText(sessionViewModel.countryCode);
            passwordEdit.getEditText().requestFocus();
        } else {
            userNameEdit.setVisibility(View.VISIBLE);
            fixUserNameText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d(TAG, "requestCode=" + requestCode + " , resultCode=" + resultCode);
        // Only a successful result for request code 1 updates the prefix. A missing country sets
        // an empty prefix.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            SupportCountriesProtocol.Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
            UCLogUtil.w(TAG, "country = " + (country != null ? country.toString() : "error"));
            userNameEdit.setCountryCodeText(country != null ? country.mobilePrefix : "");
        }
    }

    private void navigateToRegister() {
        // 流程相关Event
        new StatHelper.Builder().logTag("101").eventId("10106000503").statistics();
        // flowType is set on the shared session before navigating so the register flow can read
        // it.
        sessionViewModel.flowType = "new_user_register";
        if (birthdayRequired) {
            findNavController().navigate(R.id.accountSetBirthdayAreaFragment);
        } else {
            findNavController().navigate(R.id.action_global_register_new_user);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_register) {
            navigateToRegister();
        } else if (id == R.id.forget_pass) {
            getUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
        } else if (id == R.id.account_login_verify_tv) {
            // Without an account name or a process token, the page returns straight to the main
            // login page.
            if (TextUtils.isEmpty(getAccountName()) || TextUtils.isEmpty(sessionViewModel.mProcessToken)) {
                findNavController().popBackStack(R.id.fragment_login, false);
                return;
            }
            // popBackStack returns false when the destination is not on the back stack. The code
            // tries verify-code login first, then the register SMS page, and falls back to the
            // main login page.
            if (!findNavController().popBackStack(R.id.fragment_verify_code_login, false) && !findNavController().popBackStack(R.id.register_sms_fragment, false)) {
                findNavController().popBackStack(R.id.fragment_login, false);
            }
        } else if (id == R.id.close_img) {
            findNavController().popBackStack();
        }
    }

    /**
     * customCaptchaHtml is empty for a normal check and carries the captcha result when called
     * again from handleMessage.
     */
    private void checkRegisterStatus(String customCaptchaHtml) {
        String accountName;
        String countryId;

        if (fixUserNameText.getVisibility() == View.VISIBLE) {
            accountName = fixUserNameText.getUserName();
            countryId = fixUserNameText.getRegion();
        } else {
            accountName = userNameEdit.getUserName();
            countryId = userNameEdit.getRegion();
        }
        // The check proceeds only for a non-empty name that is either email-shaped or has a
        // country/region. For example, "12345" with no region sends nothing and gives no feedback.
        boolean canDo = !TextUtils.isEmpty(accountName)
                && ((PatternUtils.matchEmailSimple(accountName) || !TextUtils.isEmpty(countryId)));

        if (canDo) {
            // Each call observes the LiveData returned for that request with the view lifecycle,
            // so callbacks stop when the view is destroyed.
            verifyViewModel.checkRegister(accountName, countryId, customCaptchaHtml).observe(getViewLifecycleOwner(), response -> onCheckRegisterResult(accountName, countryId, response));
        }
    }

    private void onCheckRegisterResult(String accountName, String countryId, Resource<CheckRegisterBean.RegisterStatus> resultBeanResource) {

        if (Resource.isSuccessful(resultBeanResource.status)) {
            Preconditions.checkNotNull(resultBeanResource.data);
            // An unregistered or password-less account gets the same password-error toast, and its
            // process token is cleared so the next click checks again.
            if (!resultBeanResource.data.isRegistered() || resultBeanResource.data.isNoPassword()) {
                sessionViewModel.mProcessToken = "";
                showPasswordErrorToast();
                return;
            }
            sessionViewModel.userName = accountName;
            sessionViewModel.countryCode = countryId;
            // The token is kept both in the session and in the local processToken, which login
            // prefers when no captcha ticket is present.
            sessionViewModel.mProcessToken = resultBeanResource.data.getNextProcessToken();
            processToken = resultBeanResource.data.getNextProcessToken();
            // Only an explicit false from isUpgraded leads to the upgrade check. A null is treated
            // like upgraded and goes straight to login.
            if (resultBeanResource.data.isRegistered() && resultBeanResource.data.isUpgraded() != null && !resultBeanResource.data.isUpgraded()) {
                verifyUpgradePassword();
                return;
            }
            performLogin();

        } else if (Resource.isError(resultBeanResource.status)) {
            // An error carrying captcha HTML opens the captcha dialog and keeps the current token.
            // Any other error clears the token.
            if (resultBeanResource.data != null && resultBeanResource.data.getCaptcha() != null && !TextUtils.isEmpty(resultBeanResource.data.getCaptcha().getCaptchaHTML())) {
                showCaptchaDialog(resultBeanResource.data.getCaptcha());
            } else {
                sessionViewModel.mProcessToken = "";
                // For code 1115002, a toast appears only when the captcha data has a non-empty
                // tip; otherwise nothing is shown.
                if (resultBeanResource.code == 1115002) {
                    if (resultBeanResource.data != null && resultBeanResource.data.getCaptcha() != null && !TextUtils.isEmpty(resultBeanResource.data.getCaptcha().getTip())) {
                        showPasswordErrorToast();
                    }
                } else {
                    CustomToast.showToast(requireContext(), resultBeanResource.message);
                }
            }
        }
    }

    private void showCaptchaDialog(CaptchaErrorData captchaHtmlData) {
        // The WeakHandler routes the dialog's result message back to handleMessage on this
        // fragment.
        WeakHandler weakHandler = new WeakHandler(this);
        // If the captcha JSON cannot be parsed, only a log line is written and no dialog appears.
        CaptchaPageResponse captchaPageResponse = CaptchaPageResponse.parserJson(captchaHtmlData.getCaptchaHTML());
        if (captchaPageResponse != null) {
            // 显示验证码Dialog
            UCVerifyCaptcha.getInstance().openDialog(requireContext(),
                    weakHandler.getHandler(), captchaPageResponse.dialogSize, captchaPageResponse.html, true);
        } else {
            UCLogUtil.e(TAG, "captchaHtmlEntity is null check CaptchaHTML content");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent event) {
        // The ticket received from the verification page is used by the next login call.
        // onLoginResult clears it, so each ticket serves one attempt.
        if (event != null) {
            UCLogUtil.i(TAG, "onUserVerifyEvent");
            ticketNo = event.ticketNo;
            performLogin();
        }
    }

    /**
     * Uses the same visibility rule as checkRegisterStatus, so both read the name from the same
     * view.
     */
    private String getAccountName() {
        if (fixUserNameText.getVisibility() == View.VISIBLE) {
            return fixUserNameText.getUserName();
        } else {
            return userNameEdit.getUserName();
        }
    }

    private String getPassword() {
        // Trimmed, so a password of only spaces counts as empty and blocks both login paths.
        return passwordEdit.getInputContent().trim();
    }

    //登录过装验证
    private void verifyUpgradePassword() {
        // Stops without a request if the name or password is empty.
        String accountName = getAccountName();
        String password = getPassword();

        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
            return;
        }
        // The token defaults to the session value. It is replaced by the local processToken when
        // no ticket is held, and put back to the session value once if isBindPhone is set.
        String mProcessToken = sessionViewModel.mProcessToken;

        if (TextUtils.isEmpty(ticketNo) && !TextUtils.isEmpty(processToken)) {
            UCLogUtil.i(TAG, "mTicketNo is  null");
            mProcessToken = processToken;
        }

        if (isBindPhone) {
            UCLogUtil.i(TAG, "mIsBindPhone");
            mProcessToken = sessionViewModel.mProcessToken;
            isBindPhone = false;
        }

        loginViewModel.verifyUpgradePassword(mProcessToken, password).observe(getViewLifecycleOwner(), response -> onVerifyUpgradeResult(response));
    }

    /**
     * On success it prefers an immediate login response, then a secondary verify URL, then an
     * upgrade verify URL. If none are present, nothing happens.
     */
    private void onVerifyUpgradeResult(Resource<VerifyUpgradePasswordBean.Response> response) {

        if (Resource.isSuccessful(response.status)) {
            Preconditions.checkNotNull(response.data);
            if (response.data.getLoginSuccessResp() != null) {
                onLoginSuccess(response.data.getLoginSuccessResp());
            } else if (!TextUtils.isEmpty(response.data.getSecondaryVerifyUrl())) {
                UcLoadingWebActivity.start(requireActivity(), response.data.getSecondaryVerifyUrl());
            } else if (!TextUtils.isEmpty(response.data.getUpgradeVerifyUrl())) {
                UcLoadingWebActivity.start(requireActivity(), response.data.getUpgradeVerifyUrl());
            }
        } else if (Resource.isError(response.status)) {
            CustomToast.showToast(requireContext(), response.message);
        }
    }

    /**
     * UC过装后，跳转H5的事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOPUpgradeVerifyEvent(JSFinishEvent event) {
        // Only the one upgrade operate type with operateSuccess and a non-empty JSON result is
        // acted on. Everything else is ignored.
        if (event == null || event.operate == null) {
            return;
        }
        UCLogUtil.d(TAG, "onOPUpgradeVerifyEvent");

        // OP端升级Url跳转返回的JS--JAVA数据交互
        if ("oneplusUpgradeVerify".equals(event.operate.operateType)) {
            if (event.operate.operateSuccess) {
                if (TextUtils.isEmpty(event.operate.operateResult)) {
                    return;
                }

                UCLogUtil.d(TAG, "JSFinishEvent # oneplusUpgradeVerify =" + event.operate.operateResult);

                // The JSON returned by the web page is parsed with Gson into a UserInfo and sent
                // to complete the login.
                UserInfo userInfo = new Gson().fromJson(event.operate.operateResult, UserInfo.class);
                submitUserInfo(userInfo);
            }
        }
    }

    private void submitUserInfo(UserInfo userInfo) {
        // The current account name is written into the UserInfo before sending, overwriting any
        // value from the web page.
        userInfo.loginUsername = getAccountName();
        loginViewModel.loginWithUserInfo(userInfo).observe(getViewLifecycleOwner(), response -> onUserInfoResult(response));
    }

    private void onUserInfoResult(Resource<UserInfo> response) {
        // The ticket is cleared for any result; a failure here shows nothing to the user.
        ticketNo = "";
        if (Resource.isSuccessful(response.status)) {
            onLoginSuccess(response.data);
        }
    }

    private void performLogin() {
        String accountName = getAccountName();
        String password = getPassword();

        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
            return;
        }
        // Token choice, example: after a 1112014 redirect the session holds the redirect's
        // loginProcessToken while processToken holds the older check-register token. With no
        // ticket the older one is picked first, then isBindPhone switches back to the session one.
        String mProcessToken = sessionViewModel.mProcessToken;

        if (TextUtils.isEmpty(ticketNo) && !TextUtils.isEmpty(processToken)) {
            UCLogUtil.i(TAG, "mTicketNo is  null");
            mProcessToken = processToken;
        }
        if (isBindPhone) {
            UCLogUtil.i(TAG, "mIsBindPhone");
            mProcessToken = sessionViewModel.mProcessToken;
            isBindPhone = false;
        }
        // Disabled for the duration of the request and re-enabled at the start of onLoginResult.
        loginButton.setEnabled(false);
        loginViewModel.login(accountName, mProcessToken, password, ticketNo).observe(getViewLifecycleOwner(), response -> onLoginResult(accountName, response));
    }

    private void onLoginResult(String accountName, Resource<UserInfo> response) {
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder().category("login_register").eventId("log_btn");

        // Ticket and button state are reset before branching, so every outcome allows another
        // attempt without the old ticket.
        ticketNo = "";
        loginButton.setEnabled(true);
        if (Resource.isSuccessful(response.status)) {
            onLoginSuccess(response.data);
        } else if (Resource.isError(response.status)) {
            if (3008 == response.code) {
                UCLogUtil.i(TAG, "sPASSWORD_ERROR_CODE#isError");
                // Code 3008 records the failure code and shows the password-error toast.
                analyticsEventBuilder.putInfo(new Pair<>("login_fail_code", "" + response.code)).create().statistics();
                showPasswordErrorToast();
            } else if (1114001 == response.code
                    || 1114002 == response.code) {
                analyticsEventBuilder.putInfo(new Pair<>("login_fail_code", "" + response.code)).create().statistics();
                UCLogUtil.i(TAG, "LONG_TIME_NO_OPERATION_CODE#isError");
                // Codes 1114001 and 1114002 re-run the registration check. That fetches a fresh
                // token and, if the account is still registered, logs in again automatically.
                checkRegisterStatus("");
            } else if (1112014 == response.code) {
                UCLogUtil.i(TAG, "bind_phone_code_1112014#isError");
                analyticsEventBuilder.putInfo(new Pair<>("login_fail_code", "" + response.code));
                if (response.data != null && response.data.mSecondRedirectUrlErrorData != null
                        && !TextUtils.isEmpty(response.data.mSecondRedirectUrlErrorData.redirectUrl)) {

                    analyticsEventBuilder.putInfo(new Pair<>("login_fail_reason",
                            "url is " + response.data.mSecondRedirectUrlErrorData.redirectUrl));
                    // 获取登录凭证
                    sessionViewModel.mProcessToken = response.data.mSecondRedirectUrlErrorData.loginProcessToken;

                    UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                    // 跳转外部浏览器
                    openBrowser(response.data.mSecondRedirectUrlErrorData.redirectUrl);
                    isBindPhone = true;

                } else {
                    analyticsEventBuilder.putInfo(new Pair<>("login_fail_reason",
                            "no url"));
                }

                analyticsEventBuilder.create().statistics();
            } else {
                // SecondRedirectUrlErrorData 不等于 null
                if (response.data != null && response.data.mSecondRedirectUrlErrorData != null &&
                        !TextUtils.isEmpty(response.data.mSecondRedirectUrlErrorData.redirectUrl)) {
                    // A redirect type of BROWSER, compared without case, opens an external browser
                    // and leaves the session token unchanged. Any other type opens the in-app web
                    // page and stores the redirect's token.
                    if ("BROWSER".equalsIgnoreCase(response.data.mSecondRedirectUrlErrorData.redirectType)) {
                        UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                        analyticsEventBuilder.putInfo(
                                new Pair<>("login_fail_reason", "BROWSER")
                        ).putInfo(
                                new Pair<>("login_fail_reason", "url is " + response.data.mSecondRedirectUrlErrorData.redirectUrl)
                        ).create().statistics();
                        openBrowser(response.data.mSecondRedirectUrlErrorData.redirectUrl);
                    } else {
                        String browerType;
                        // The login-type statistic is mobile when the name matches the simple
                        // mobile pattern, and email in every other case.
                        if (PatternUtils.matchMobileSimple(accountName)) {
                            browerType = "LOGINTYPE_MOBILE";
                        } else {
                            browerType = "LOGINTYPE_EMAIL";
                        }
                        new StatHelper.Builder().logTag("100").eventId("100101").putInfo(StatHelper.KEY_LOGIN_TYPE, browerType).statistics();
                        UcLoadingWebActivity.start(requireActivity(), response.data.mSecondRedirectUrlErrorData.redirectUrl);
                        sessionViewModel.mProcessToken = response.data.mSecondRedirectUrlErrorData.loginProcessToken;
                        analyticsEventBuilder.putInfo(new Pair<>("login_fail_reason",
                                "cur_login " + browerType)).create().statistics();
                    }
                } else {
                    analyticsEventBuilder.putInfo(new Pair<>("login_fail_reason",
                            "other message " + response.message)).create().statistics();
                    // Errors without a redirect URL just show the server message.
                    CustomToast.showToast(requireContext(), response.message);
                }
            }
        }
    }

    private void onLoginSuccess(UserInfo data) {
        AnalyticsEvent.AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEvent.AnalyticsEventBuilder().category("login_register").eventId("log_btn");
        // A success status with no data is treated as a server error: a toast is shown and
        // loginComplete is not set.
        if (data == null) {
            analyticsEventBuilder.putInfo(new Pair<>("login_fail_code", "server data is null, but return success"));
            analyticsEventBuilder.create().statistics();
            CustomToast.showToast(requireContext(), R.string.network_status_tips_server_error);
            return;
        }

        // 流程相关Event
        new StatHelper.Builder().logTag("101").eventId("10106000602").statistics();
        // 行为相关Event
        analyticsEventBuilder.putInfo(new Pair<>(StatHelper.KEY_TYPE, StatHelper.VALUE_LOGIN_SUCCESS)).create().statistics();
        // The bean marks this as a password login. Setting loginComplete on the shared session is
        // the only completion signal this fragment sends.
        sessionViewModel.loginRegisterBean = new LoginRegisterBean("pass_login", data);
        sessionViewModel.loginComplete.setValue(true);
        UCLogUtil.i(TAG, "login pass loginComplete");
    }

    private void openBrowser(String url) {
        // Any exception, for example ActivityNotFoundException when no app can view the URL, is
        // only logged.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the registration in onCreateView, so a recreated view
        // registers again without duplicates.
        Utilities.hideSoftInput(requireActivity());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 111 carries the captcha dialog result. On success, and only while still added,
        // the registration check is repeated with that result.
        if (msg.what == 111) {
            UCVerifyCaptcha.UCCaptchaVerifyResult captchaVerifyResult = (UCVerifyCaptcha.UCCaptchaVerifyResult) msg.obj;
            if (captchaVerifyResult != null && captchaVerifyResult.success && isAdded()) {
                checkRegisterStatus(captchaVerifyResult.result);
            } else {
                UCLogUtil.e(TAG, "result is error");
            }
        }
        // Always returns false, so the message is never reported as fully handled.
        return false;
    }

    private void showPasswordErrorToast() {
        // The string is read through BaseApp.mContext, while the toast itself uses this fragment's
        // context.
        CustomToast.showToast(requireContext(), BaseApp.mContext.getString(R.string.error_login_guide_password_error));
    }

    /**
     * The dialog's confirm action closes the dialog and starts the same find-password URL request
     * as the forget-password link.
     */
    @Override
    public void onPositiveClick() {
        // 流程相关Event
        new StatHelper.Builder().logTag("101").eventId("101102")
                .putInfo(StatHelper.KEY_TYPE, StatHelper.VALUE_FIND_PASSWORD).statistics();
        dismissEitherOptionDialog();
        getUrlViewModel.mBusinessType.setValue("unLoginFindPassword");
    }

    @Override
    public void onNegativeClick() {
        dismissEitherOptionDialog();
    }

    /**
     * The dismiss statistic and dismiss() run only when the child dialog with this tag is found
     * and still added.
     */
    private void dismissEitherOptionDialog() {
        DialogFragment dialogFragment = (DialogFragment) childFragment(EitherOptionFragment.TAG);
        if (dialogFragment != null && dialogFragment.isAdded()) {
            new StatHelper.Builder().logTag("101").eventId("101102")
                    .putInfo(StatHelper.KEY_TYPE, StatHelper.VALUE_DIALOG_DISMISS).statistics();
            dialogFragment.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page loses the foreground, not only when its view is
        // destroyed.
        Utilities.hideSoftInput(requireActivity());
    }
}
