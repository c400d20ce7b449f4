package com.platform.usercenter.ui.onkey.loginhalf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.account.ProphetTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.account.ThirdOldTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.data.BusinessTypeData;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.ThirdAccountBindLoginResponse;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.FreezeDialogHelper;
import com.platform.usercenter.observer.HandlePollingObserver;
import com.platform.usercenter.observer.ObserverAdapter;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.SmsUpLoginObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.observer.VerifyCaptchaObserver;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.support.eventbus.UserLoginVerityEvent;
import com.platform.account.base.widget.SuitableFontTextView;
import com.platform.usercenter.tools.datastructure.CollectionUtils;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.ComponentConfigViewModel;
import com.platform.usercenter.viewmodel.ConfigViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

import annotation.Keep2;

import business.BusinessTypeManager;

import callback.EventCallback;

import config.ConfigManager;

import dialog.BottomDialogCreator;
import dialog.DialogCreator;

import display.LocaleResources;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import logger.Logger2;

import nav.NoPasswordDirections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import third.ThirdLoginSource;

import util.ButtonUtil;
import util.JsonUtil;
import util.MaskUtils;
import util.PhoneUtil;

/**
 * Implements View.OnClickListener so a single onClick handles the close, card-switch, one-click,
 * other-account and security-center taps, told apart by view id.
 */
@Keep2(pid = "HalfLoginFragment")
public class HalfLoginFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    /**
     * Must be non-null by the time onCreate runs, because every ViewModel here is built from it
     * and so is the SmsUpLoginObserver created on demand. SessionViewModel and OneKeyViewModel are
     * scoped to the activity; the others are scoped to this fragment.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Read from the navigation arguments in initViews. The code branches on
     * traffic_login_register, one_key_login_register and one_key_login. continueAfterPrivacy and
     * onClick send any other value down their else branches, while switchLayoutByMode leaves the
     * layout untouched for it.
     */
    private String pageType;
    /**
     * Set to "B" in onCreateDialog before initViews runs. Every HalfLoginSpaceMode constant
     * returns early unless it equals "B", and it is also sent with the page trace and the
     * image-captcha traces.
     */
    private String pageStyle;
    /**
     * Token of the current step. onCheckRegisterResult, loginByVerifyCode, onThirdLoginCode and
     * checkRegisterByToken overwrite it, and onSendCodeResult and onSendLoginCodeResult read it so
     * that the SMS code received next is checked against that same step.
     */
    private String processToken;
    /**
     * Despite the name, loginByVerifyCode and onThirdLoginCode store the last verification code
     * entered here. onVerifyWebResult later passes it back to loginByVerifyCode, so a second check
     * on a web page can resend the same code together with the web ticket.
     */
    private String loginProcessToken;
    /**
     * Set by onRegisterStatusResult, onSendCodeResult and onSendLoginCodeResult, then handed to
     * requestSmsReceive as the request name. onVerifyCodeResult switches on that name to pick the
     * check for the code. loginBySms calls equals on it, so it must be set before loginBySms runs.
     */
    private String registerType;
    // 判断是否是正在登录流程中
    private boolean isLoggingIn;
    // 视图控件
    private SuitableFontTextView titleText;
    private SuitableFontTextView messageText;
    /**
     * Its tag doubles as a Boolean flag. continueAfterPrivacy sets it to false before an SMS
     * request, onVerifyCodeResult sets it to true once a code arrives, and onSmsReceiveTimeout
     * reads it to decide whether to open manual code entry.
     */
    private SuitableFontTextView phoneNumberText;
    /**
     * Its tag caches the traffic phone number stored by onTrafficTokenResult, so startTrafficCheck
     * skips the number fetch when the user taps again.
     */
    private TextView trafficText;
    private ImageView switchImage;
    private ConstraintLayout phoneNumberLayout;
    /**
     * Its tag holds the selected card index, 0 or 1. refreshSimCard sets it to 0 the first time
     * two or more cards are listed, and onClick flips it on every tap.
     */
    private ImageButton switchCardButton;
    /**
     * Its tag records whether startOneKeyLogin has run before. Null or false starts the flow from
     * the cached SIM list; true queries the SIM info again first.
     */
    private NearButton oneClickLoginButton;
    private NearButton accountLoginButton;
    private FrameLayout thirdLoginContainer;
    private ImageView closeButton;
    private ImageView securityCenterButton;
    /**
     * These spacer views, together with messageSpace, are shown, hidden and resized by the
     * HalfLoginSpaceMode constants for each layout mode.
     */
    View spaceTop;
    private View messageSpace;
    View trafficSpace;
    View oneClickSpace;
    View otherSpace;
    View space2;
    View spaceAgreement;
    // 第三方登录绑定时候传递的参数
    private Bundle thirdLoginBundle;
    // login by traffic
    private TrafficBean trafficBean;
    // 国家码
    private String countryCodeText;
    // 点击安全中心后等待打开链接
    private final AtomicBoolean securityCenterPending = new AtomicBoolean(false);
    boolean isThirdBindFlag;
    r.a_2 routerService;

    /**
     * The three event callbacks are fields so that the same instances can be handed to the SMS-up,
     * web-verify and SDK-verify observers, which are created in onCreate or on demand.
     */
    private final EventCallback<H5SmsUpLoginResult> h5SmsResultCallback = smsResult -> HalfLoginFragment.this.onH5SmsResult(smsResult);

    private final EventCallback<UserLoginVerityEvent> verifyWebResultObserver = userLoginVerityEvent -> HalfLoginFragment.this.onVerifyWebResult(userLoginVerityEvent);

    private final EventCallback<UserLoginVerityEvent> verifySdkResultObserver = userLoginVerityEvent -> HalfLoginFragment.this.onVerifySdkResult(userLoginVerityEvent);

    private ReceiveSmsObserver receiveSmsObserver;
    private VerifyCaptchaObserver verifyCaptchaObserver;
    private VerifyWebObserver verifyWebObserver;
    private SessionViewModel sessionViewModel;
    private HandlePollingObserver handlePollingObserver;
    private OneKeyViewModel oneKeyViewModel;
    private VerifyViewModel verifyViewModel;
    private LoginViewModel loginViewModel;
    private RegisterViewModel registerViewModel;
    private ThirdAccountViewModel thirdAccountViewModel;
    private ComponentConfigViewModel componentConfigViewModel;
    private ConfigViewModel configViewModel;
    private SmsUpLoginObserver smsRegisterObserver;
    private VerifySDKObserver verifySdkObserver;

    /**
     * Schedules the SMS wait timeout posted by requestSmsReceive. onDestroyView removes every
     * pending callback, so the timeout cannot navigate once the view is gone.
     */
    private WeakHandler weakHandler;

    /**
     * Shows the freeze dialog for code 3018, using the error data carried by SMS-send and login
     * results.
     */
    private FreezeDialogHelper errorDialogHandler;
    private GetUrlViewModel getUrlViewModel;
    // use to second check error data
    private SecondRedirectUrlErrorData secondRedirectErrorData;
    private UpgradeObserver upgradeObserver;
    private AccountAgreementObserver accountAgreementObserver;

    List<SubscriptionInfo> subscriptionInfoList;

    /**
     * Despite its name, this observer receives the SIM-info query started by loginFirstSim and
     * hands it to onSimInfoResult.
     */
    private final Observer<Resource<List<SimCardInfoBean>>> checkRegisterObserver = resource -> HalfLoginFragment.this.onSimInfoResult(resource);

    private final Observer<Resource<CheckRegisterBean.RegisterStatus>> registerStatusObserver = resource -> HalfLoginFragment.this.onRegisterStatusResult(resource);
    /**
     * Handles the register-code send that loginBySms starts when registerType is
     * verify_code_auto_register. Before observing, loginBySms stores the process token as the
     * extra process_Token_Key, and the error branch reads it back to open the SMS-up page.
     */
    private final ObserverAdapter<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> registerSmsObserver = new ObserverAdapter<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>() {

        @Override
        public void onChanged(Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult> sendSmsResource) {
            // On success the next token and the code length go to requestSmsReceive, named by
            // registerType so the received code reaches the matching check.
            if (Resource.isSuccessed(sendSmsResource.status) && sendSmsResource.data != null) {
                String nextProcessToken = sendSmsResource.data.getNextProcessToken();
                HalfLoginFragment.this.requestSmsReceive(sendSmsResource.data.getCodeLength(), nextProcessToken, HalfLoginFragment.this.registerType);
                showToastRes(R.string.half_screen_receive_sms_auto_login);
            } else if (Resource.isError(sendSmsResource.status)) {
                // The view is reset before any error handling. This also clears thirdLoginBundle,
                // which ends binding mode.
                HalfLoginFragment.this.resetLoginView();
                // For SMS-up codes a single SmsUpLoginObserver is created lazily. loginBySms sets
                // it to null before each send, so each attempt gets a fresh one, and
                // onVerifyWebResult routes web results to it only while it exists.
                if (SmsUpLoginObserver.isSmsUpCode(sendSmsResource.code)) {
                    //go to h5 to handle this error
                    String processTokenValue = (String) getExtra("process_Token_Key");
                    if (HalfLoginFragment.this.smsRegisterObserver == null) {
                        HalfLoginFragment.this.smsRegisterObserver = new SmsUpLoginObserver(HalfLoginFragment.this, HalfLoginFragment.this.viewModelFactory, true, HalfLoginFragment.this.verifyWebObserver, HalfLoginFragment.this.h5SmsResultCallback);
                    }
                    HalfLoginFragment.this.smsRegisterObserver.startSmsUp(sendSmsResource.message, processTokenValue, "INBOUND_SMS_REGISTER");
                } else {
                    HalfLoginFragment.this.showToast(sendSmsResource.message);
                }
                HalfLoginFragment.this.traceLoginResult(sendSmsResource.code, sendSmsResource.message);
            }
        }
    };
    /**
     * Works like registerSmsObserver but for the login-code send. It is also the observer that
     * checkUpgrade passes to the upgrade code send, so upgrade codes end in requestSmsReceive too.
     */
    private final ObserverAdapter<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> loginSmsObserver = new ObserverAdapter<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>() {

        @Override
        public void onChanged(Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult> sendSmsResource) {
            if (Resource.isSuccessed(sendSmsResource.status) && sendSmsResource.data != null) {
                String nextProcessToken = sendSmsResource.data.getNextProcessToken();
                HalfLoginFragment.this.requestSmsReceive(sendSmsResource.data.getCodeLength(), nextProcessToken, HalfLoginFragment.this.registerType);
                showToastRes(R.string.half_screen_receive_sms_auto_login);
            } else if (Resource.isError(sendSmsResource.status)) {
                HalfLoginFragment.this.resetLoginView();
                int code = sendSmsResource.code;
                if (code == 3018) {
                    // Code 3018 shows the freeze dialog only when error data is present; without
                    // data the server message is shown as a toast.
                    if (sendSmsResource.data != null) {
                        HalfLoginFragment.this.errorDialogHandler.showFreezeDialog(sendSmsResource.data.errorData);
                    } else {
                        HalfLoginFragment.this.showToast(sendSmsResource.message);
                    }
                } else if (SmsUpLoginObserver.isSmsUpCode(code)) {
                    //go to h5 to handle this error
                    String processTokenValue = (String) getExtra("process_Token_Key");
                    if (HalfLoginFragment.this.smsRegisterObserver == null) {
                        HalfLoginFragment.this.smsRegisterObserver = new SmsUpLoginObserver(HalfLoginFragment.this, HalfLoginFragment.this.viewModelFactory, true, HalfLoginFragment.this.verifyWebObserver, HalfLoginFragment.this.h5SmsResultCallback);
                    }
                    HalfLoginFragment.this.smsRegisterObserver.startSmsUp(sendSmsResource.message, processTokenValue, "INBOUND_SMS_REGISTER");
                } else {
                    HalfLoginFragment.this.showToast(sendSmsResource.message);
                }
                HalfLoginFragment.this.traceLoginResult(sendSmsResource.code, sendSmsResource.message);
            }
        }
    };

    /**
     * Receives verifyCodeLogin results started by loginByVerifyCode.
     */
    private final Observer<Resource<UserInfo>> userLoginObserver = resource -> HalfLoginFragment.this.onUserLoginResult(resource);

    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterCodeObserver = verifyCodeResource -> HalfLoginFragment.this.onVerifyRegisterCodeResult(verifyCodeResource);

    private final Observer<Resource<CheckRegisterResponse.Data>> checkRegisterResultObserver = resource -> HalfLoginFragment.this.onCheckRegisterResult(resource);

    private final Observer<Resource<SendCodeResponse.Data>> sendCodeObserver = resource -> HalfLoginFragment.this.onSendCodeResult(resource);

    private final Observer<Resource<SendCodeResponse.Data>> sendCodeLoginObserver = resource -> HalfLoginFragment.this.onSendLoginCodeResult(resource);

    private final Observer<Resource<CheckRegisterCodeData>> checkRegisterCodeObserver = resource -> HalfLoginFragment.this.onCheckRegisterCodeResult(resource);
    /**
     * The traffic flow runs through a chain of observers. trafficTokenObserver gets the phone
     * number. trafficCheckObserver (login) or trafficBindCheckObserver (binding) gets the register
     * state. trafficLoginObserver or trafficBindObserver gets the final result.
     */
    private final Observer<Resource<String>> trafficTokenObserver = resource -> HalfLoginFragment.this.onTrafficTokenResult(resource);
    private final Observer<Resource<TrafficThirdBindResponse>> trafficBindObserver = resource -> HalfLoginFragment.this.onTrafficBindResult(resource);

    private final Observer<Resource<CheckRegisterTrafficResponseBean>> trafficCheckObserver = resource -> HalfLoginFragment.this.onTrafficCheckResult(resource);

    private final Observer<Resource<CheckRegisterTrafficResponseBean>> trafficBindCheckObserver = resource -> HalfLoginFragment.this.onTrafficBindCheckResult(resource);

    private final Observer<Resource<UserInfo>> trafficLoginObserver = resource -> HalfLoginFragment.this.onTrafficLoginResult(resource);

    /**
     * Receives the bind-login code check; on success the flow continues in checkRegisterByToken.
     */
    private final Observer<Resource<ThirdCheckLoginCodeResponse.Data>> thirdCheckObserver = resource -> HalfLoginFragment.this.onThirdCheckResult(resource);

    /**
     * Called by AccountAgreementObserver after checkAgreement; only a checked result goes on with
     * the login.
     */
    private final EventCallback<AgreementResult> agreementObserver = agreeResult -> HalfLoginFragment.this.onAgreementResult(agreeResult);

    private final Observer<Resource<UserInfo>> thirdBindLoginObserver = resource -> HalfLoginFragment.this.onBindLoginResult(resource);

    private final Observer<Resource<UserInfo>> oneKeyLoginObserver = resource -> HalfLoginFragment.this.onOneKeyLoginResult(resource);

    /**
     * Routes a register-step token. The statuses needRegister and key_new_register open the
     * SetPdBirthday destination at once, with false and true as the last argument. Any other
     * status lets pageType decide. Loading is set first and is not cleared here, so any path that
     * stops must reset the view itself.
     */
    private void navigateByStatus(String processToken, String status) {
        setLoading(true);
        if ("needRegister".equalsIgnoreCase(status)) {
            HalfLoginFragmentDirections.ActionFragmentLoginSetPdBirthday argument = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(pageType, processToken, pageType, false);
            NavController navController = findNavController();
            navController.navigate(argument);
        } else if ("key_new_register".equalsIgnoreCase(status)) {
            HalfLoginFragmentDirections.ActionFragmentLoginSetPdBirthday argument = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(pageType, processToken, pageType, true);
            NavController navController = findNavController();
            navController.navigate(argument);
        } else {
            // On the traffic page in binding mode, the bind token is saved to
            // sessionViewModel.bindProcessToken and one_key_login is passed as the third argument
            // instead of pageType.
            if ("traffic_login_register".equalsIgnoreCase(pageType)) {
                //check bind
                if (isThirdBinding()) {
                    sessionViewModel.bindProcessToken = getBindToken();
                    NavMulLoginDirections.ActionFragmentLoginSetPdBirthday argument = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(pageType, processToken, "one_key_login", true);
                    NavController navController = findNavController();
                    navController.navigate(argument);
                } else {
                    NavMulLoginDirections.ActionFragmentLoginSetPdBirthday argument = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(pageType, processToken, pageType, true);
                    NavController navController = findNavController();
                    navController.navigate(argument);
                }
            } else if ("one_key_login_register".equalsIgnoreCase(pageType)) {
                // On the SIM page, binding mode sends a third-party register SMS code. Plain login
                // sends a login or register code, chosen by registerType.
                if (isThirdBinding()) {
                    loginByRegisterSms(processToken);
                } else {
                    loginBySms(processToken);
                }
            } else {
                // Every other page type opens registration through navigateOneKeyRegister.
                navigateOneKeyRegister(processToken);
            }
        }
    }

    public HalfLoginFragment() {
        Observer<Resource<FreePwdResponse>> freePwdObserver = resource -> onFreePwdResult(resource);
    }

    /**
     * Only finishLogin attaches this listener, so only a dismissal after success posts
     * finishEvent. The close and back paths attach onCaptchaDismissed instead, which posts
     * cancelEvent.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        sessionViewModel.finishEvent.setValue(true);
    }

    /**
     * Shared error handler for UserInfo results from SMS-code, token and one-key login. Codes 3018
     * and 11204 stop loading and show a dialog or a toast. Every other code needs data that
     * carries mSecondRedirectUrlErrorData; without data the failure is shown and traced.
     */
    private void handleUserInfoError(Resource<UserInfo> userInfoResource) {
        String errorMsg = userInfoResource.message;
        int errorCode = userInfoResource.code;
        if (errorCode == 3018) {
            setLoading(false);
            if (userInfoResource.data != null) {
                errorDialogHandler.showFreezeDialog(userInfoResource.data.mFreezeErrorData);
            } else {
                showToast(errorMsg);
            }
        } else if (errorCode == 11204) {
            setLoading(false);
            showToast(errorMsg);
        } else if (userInfoResource.data == null) {
            showFailure(errorMsg, errorCode);
            traceLoginResult(userInfoResource.code, errorMsg);
        } else {
            // Codes 1112007, 1116001 and 1112019 save the redirect data before a web page opens,
            // so onVerifyWebResult can continue with its tokens when the page returns.
            if (errorCode == 1112007) {
                //traffic second check
                final String redirectUrl = userInfoResource.data.mSecondRedirectUrlErrorData.redirectUrl;
                secondRedirectErrorData = userInfoResource.data.mSecondRedirectUrlErrorData;
                verifyWebObserver.openWeb(requireActivity(), redirectUrl);
            } else if (errorCode == 1116001) {
                String validateSystemProcessToken = userInfoResource.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                // Code 1116001 uses the verify SDK when a validate-system token is present. When
                // the token is empty it falls back to the web page.
                if (TextUtils.isEmpty(validateSystemProcessToken)) {
                    secondRedirectErrorData = userInfoResource.data.mSecondRedirectUrlErrorData;
                    verifyWebObserver.openWeb(requireActivity(), secondRedirectErrorData.redirectUrl);
                } else {
                    verifySdkObserver.observeVerifyInfo(validateSystemProcessToken, verifyViewModel, "TRAFFIC-LOGIN-SECOND-VALIDATE");
                }
            } else if (errorCode == 1112006) {
                Logger2.i("HalfLoginFragment", "NO_PASSWORD_ACCOUNT_1112006#isError");
                sessionViewModel.loginType = "no_pass_login";
                sessionViewModel.mProcessToken = userInfoResource.data.mSecondRedirectUrlErrorData.loginProcessToken;
                String userName = !TextUtils.isEmpty(userInfoResource.data.mSecondRedirectUrlErrorData.userName) ? userInfoResource.data.mSecondRedirectUrlErrorData.userName : "";
                String avatarUrl = !TextUtils.isEmpty(userInfoResource.data.mSecondRedirectUrlErrorData.avatarUrl) ? userInfoResource.data.mSecondRedirectUrlErrorData.avatarUrl : "";
                NavController navController = findNavController();
                navController.navigate(NoPasswordDirections.toNoPasswordLogin(userName, avatarUrl));
            } else if (errorCode == 1112019) {
                Logger2.i("HalfLoginFragment", "go account choose conflict");
                secondRedirectErrorData = userInfoResource.data.mSecondRedirectUrlErrorData;
                verifyWebObserver.openWeb(requireActivity(), secondRedirectErrorData.redirectUrl);
            } else {
                traceLoginResult(errorCode, errorMsg);
                showFailure(errorMsg, userInfoResource.code);
            }
        }
    }

    /**
     * Sends the loading state to the bind-button or login-button trace, depending on binding mode.
     * Several result handlers call it on their Loading emission.
     */
    private void traceLoadingState() {
        if (isThirdBinding()) {
            uploadTrace(LoginHalfTrace.thirdSelfBindBtn(pageType, "loading"));
        } else {
            uploadTrace(LoginHalfTrace.selfLoginBtn(pageType, "loading"));
        }
    }

    /**
     * 三方登录错误返回，其中会兼容到三方账号设置密码和二次验证.
     */
    private void handleThirdError(int code, String errorMsg, ThirdErrorData errorData) {
        // The set-password and second-check cases build a bundle from the session phone, the
        // country code and the error token, and send it to /third_login/third_login_page with
        // request code 10001. The second-check case also keeps errorData.processToken as
        // registerProcessToken, for a later needRegister web result.
        if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_NEED_SET_PWD) {
            //需要设置密码
            Bundle bundle = new Bundle();
            bundle.putString("mobile", sessionViewModel.mobile);
            bundle.putString("phoneCountryCode", sessionViewModel.countryCode);
            bundle.putString("processToken", errorData.processToken);
            bundle.putString("FIRST_FRAGMENT", "ThirdSetPassFragment");
            routerService.a("/third_login/third_login_page").with(bundle).navigation(requireActivity(), 10001);
        } else if (code == ThirdCheckLoginCodeResponse.ERROR_CODE_SECOND_CHECK_FAIL) {
            //需要二次验证
            Bundle bundle = new Bundle();
            bundle.putString("processToken", errorData.processToken);
            bundle.putString("mobile", sessionViewModel.mobile);
            bundle.putString("phoneCountryCode", sessionViewModel.countryCode);
            bundle.putString("identityInfo", JsonUtil.toJson(errorData));
            bundle.putString("FIRST_FRAGMENT", "ThirdConfirmIdentityFragment");
            secondRedirectErrorData = new SecondRedirectUrlErrorData();
            secondRedirectErrorData.registerProcessToken = errorData.processToken;
            routerService.a("/third_login/third_login_page").with(bundle).navigation(requireActivity(), 10001);
        } else if (code == 1116001) {
            //traffic second check
            final String redirectUrl = errorData.redirectUrl;
            // Codes 1116001 and 1112019 copy the redirect URL and login token into fresh redirect
            // data, so onVerifyWebResult finds the login token when the web page returns.
            secondRedirectErrorData = new SecondRedirectUrlErrorData();
            secondRedirectErrorData.redirectUrl = redirectUrl;
            secondRedirectErrorData.loginProcessToken = errorData.loginProcessToken;
            verifyWebObserver.openWeb(requireActivity(), secondRedirectErrorData.redirectUrl);
        } else if (code == 1112019) {
            //account choose conflict
            Logger2.i("HalfLoginFragment", "handleThirdError go account choose conflict");
            final String redirectUrl = errorData.redirectUrl;
            secondRedirectErrorData = new SecondRedirectUrlErrorData();
            secondRedirectErrorData.redirectUrl = redirectUrl;
            secondRedirectErrorData.loginProcessToken = errorData.loginProcessToken;
            verifyWebObserver.openWeb(requireActivity(), secondRedirectErrorData.redirectUrl);
        }
        else {
            // Any other code is traced, resets the view (which also ends binding mode) and shows
            // the server message.
            traceLoginResult(code, errorMsg);
            resetLoginView();
            showToast(errorMsg);
        }
    }

    /**
     * Runs once the agreement is confirmed and starts the flow for pageType. On the SIM page it
     * first sets the phone-text flag to false, so the SMS timeout can later tell whether a code
     * arrived. It then checks the number against the bind token in binding mode, or runs the
     * register check that can ask for a captcha when not binding.
     */
    private void continueAfterPrivacy() {
        if ("traffic_login_register".equals(pageType)) {
            startTrafficLogin();
        } else if ("one_key_login_register".equals(pageType)) {
            phoneNumberText.setTag(false);
            if (isThirdBinding()) {
                checkCurrentPhone();
            } else {
                startCaptchaLogin();
            }
            setLoading(true);
        } else {
            startOneKeyLogin();
        }
    }

    /**
     * Binding mode means only that thirdLoginBundle is non-null. onThirdResult sets the bundle and
     * resetLoginView clears it, so every path that resets the view also leaves binding mode.
     */
    private boolean isThirdBinding() {
        return null != thirdLoginBundle;
    }

    /**
     * Ends a successful login; sessionViewModel.loginRegisterBean must already be set. In binding
     * mode the traces read ssoid and ThirdType inside a try block, so a missing value cannot stop
     * the dismiss. Nothing happens when no dialog is attached.
     */
    private void finishLogin() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (isThirdBinding()) {
                try {
                    String ssoId = sessionViewModel.loginRegisterBean.mUserInfo.ssoid;
                    String thirdType = thirdLoginBundle.getString("ThirdType");
                    AutoTrace.Companion traceHelper = AutoTrace.Companion;
                    traceHelper.get().upload(ThirdOldTrace.thirdLogin(ssoId, ThirdLoginSource.source));
                    traceHelper.get().upload(LoginHalfTrace.loginRegisterType(thirdType, thirdType, "success"));
                } catch (Exception exception) {
                    //ignored
                }

            }
            // The success listener is attached right before dismissing, replacing the cancel
            // listener that clearDismissListener may have set.
            dialog.setOnDismissListener(this::onDialogDismissed);
            requireDialog().dismiss();
        }
    }

    /**
     * Marks the bind bundle FULL_SCREEN and sends it to the third-login page with request code
     * 10001. It needs binding mode, because thirdLoginBundle is dereferenced.
     */
    private void goThirdFullScreen() {
        thirdLoginBundle.putBoolean("FULL_SCREEN", true);
        routerService.a("/third_login/third_login_page").with(thirdLoginBundle).navigation(requireActivity(), 10001);
        uploadTrace(LoginHalfTrace.thirdSelfBindOtherAccountBtn(pageType));
    }

    /**
     * 当前手机卡信息不完整
     * 1、SDK版本号小于22
     * 2、卡列表为空
     * 3、CarrierName 为空
     */
    private boolean isCarrierNameMissing() {
        // subscriptionInfoList must be non-null here. Because the conditions short-circuit, get(0)
        // runs only for a non-empty list. startOneKeyLoginFlow ORs the result into its full-screen
        // decision.
        boolean empty = subscriptionInfoList.isEmpty();
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1
                || empty
                || TextUtils.isEmpty(subscriptionInfoList.get(0).getCarrierName());
    }

    /**
     * First resets the layout for the current mode (bind view or login view), then adds the
     * agreement fragment only once. A fragment already found by tag is kept, so repeated onResume
     * calls do not stack copies. Only the traffic page passes the operator's policy text and URL;
     * other pages pass empty strings.
     */
    private void showAgreementPolicy() {
        if (isThirdBinding()) {
            showThirdBindView();
        } else {
            resetLoginView();
        }

        AccountAgreePolicyFragment fragment = (AccountAgreePolicyFragment)
                getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
        if (null == fragment) {
            String protocol = "";
            String agreeUrl = "";
            if ("traffic_login_register".equals(pageType)) {
                protocol = getString(R.string.account_traffic_privacy4, trafficBean.operatorName);
                agreeUrl = trafficBean.operatorPolicyUrl;
            }
            fragment = AccountAgreePolicyFragment.newInstance("PROTOCOL_HALF_LOGIN_TRAFFIC", protocol, agreeUrl);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentAgreePolicy, fragment, "AccountAgreePolicyFragment")
                    .commit();
        }
    }


    /**
     * The answer captcha_fail cancels. Any other string is the captcha answer and re-runs
     * checkMobile with the token from the error data; the new observer carries an empty phone.
     */
    private void onOneKeyCaptchaResult(Resource<OneKeyCheckMobileBean.Result> userInfoResource, String requestKey, Bundle result) {
        String verifyStr = result.getString("captcha_result");
        if ("captcha_fail".equals(verifyStr)) {
            onCancelClick();
            return;
        }
        oneKeyViewModel.checkMobile(userInfoResource.data.getErrorData().getProcessToken(), verifyStr).observe(this, createOneKeyCheckObserver(""));
    }

    /**
     * Routes a checkMobile result. Success continues in applyOneKeyCheck with the phone bound by
     * createOneKeyCheckObserver. Code 11205 with error data shows a captcha. Code 1112001 with
     * data stores the masked mobile and goes to registration. Any other error is shown through
     * showFailure.
     */
    private void handleOneKeyCheck(String phoneNumber, Resource<OneKeyCheckMobileBean.Result> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            applyOneKeyCheck(resource, phoneNumber);
        } else if (Resource.isError(resource.status)) {
            if (resource.code == 11205 && resource.data != null && resource.data.getErrorData() != null) {
                // The captcha result listener is registered with this resource bound to it, so the
                // answer reuses the resource's process token.
                showOneKeyCaptcha(resource);
                // half login trace
                uploadTrace(LoginHalfTrace.verifyImage(pageStyle, pageType));
                verifyCaptchaObserver.showCaptcha(resource.data.getErrorData().captchaHtml);
                return;
            }
            int code = resource.code;
            if (code == 1112001 && resource.data != null) {
                OneKeyCheckMobileBean.AccountCheckErrorData errorData = resource.data.getErrorData();
                sessionViewModel.mobile = MaskUtils.maskPhone(errorData.getMobile());
                navigateOneKeyRegister(errorData.getProcessToken());
                return;
            }
            showFailure(resource.message, code);
        }
    }

    /**
     * Used when a number being bound is already registered. The reply goes to
     * onSendLoginCodeResult, which waits for the code under the name third_account_bind_login.
     */
    private void loginBySmsToken(String processToken) {
        thirdAccountViewModel.sendBindLoginCode(processToken, "SMS").observe(this, sendCodeLoginObserver);
    }

    /**
     * Sends an SMS code for the SIM page. smsRegisterObserver is set to null first, so web results
     * are not routed to an SMS-up flow left over from an earlier attempt. The token is stored on
     * the chosen observer so its error branch can open the SMS-up page.
     */
    private void loginBySms(String processToken) {
        smsRegisterObserver = null;
        if (registerType.equals("verify_code_auto_register")) {
            registerSmsObserver.putExtra("process_Token_Key", processToken);
            registerViewModel.sendRegisterCode(processToken, "SMS").observe(this, registerSmsObserver);
        } else {
            loginSmsObserver.putExtra("process_Token_Key", processToken);
            loginViewModel.sendLoginCode(processToken, "SMS").observe(this, loginSmsObserver);
        }
    }

    /**
     * Set as the dialog's dismiss listener by clearDismissListener, so close and back dismissals
     * post cancelEvent through onCancelClick.
     */
    private void onCaptchaDismissed(DialogInterface dialogInterface) {
        onCancelClick();
    }

    /**
     * Receives the code, whether typed or read automatically, and dispatches on the request name.
     * Setting the phone-text tag to true keeps the pending timeout from opening code entry. When
     * the session needs an upgrade, every request goes to the upgrade check instead. An unknown
     * request name is ignored.
     */
    private void onVerifyCodeResult(String processToken, String request, String requestKey, Bundle result) {
        phoneNumberText.setTag(true);
        // A missing code becomes an empty string rather than null.
        String verifyCode = result.getString("code", "");

        // 需要升级时走升级校验
        if (sessionViewModel.needUpgrade) {
            onThirdLoginCode(processToken, verifyCode);
        } else {
            switch (request) {
                case "third_account_bind_login":
                    thirdAccountViewModel.checkBindLoginCode(processToken, verifyCode).observe(this, thirdCheckObserver);
                    break;
                case "verify_code_auto_login":
                case "no_pass_login":
                    loginByVerifyCode(processToken, verifyCode, "");
                    break;
                case "verify_code_auto_register":
                    registerViewModel.verifyRegisterCode(processToken, verifyCode).observe(this, verifyRegisterCodeObserver);
                    break;
                case "third_account_register":
                    registerViewModel.checkThirdRegisterCode(processToken, verifyCode).observe(this, checkRegisterCodeObserver);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends the upgrade SMS code with loginSmsObserver as the observer, so success waits for the
     * code exactly like a normal login send.
     */
    private void checkUpgrade(String processToken) {
        upgradeObserver.sendUpgradeCode(processToken, "SMS", loginSmsObserver);
    }

    /**
     * Waits for an SMS code. The "result" listener is registered first, and registering again
     * under the same key replaces the earlier one, so only the latest request and token receive
     * the code. Without RECEIVE_SMS permission, manual code entry opens at once, with the token
     * stored in the session.
     */
    private void requestSmsReceive(int length, String processToken, String request) {
        getParentFragmentManager().setFragmentResultListener("result", this, (requestKey1, result1) -> {
            onVerifyCodeResult(processToken, request, requestKey1, result1);
        });

        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECEIVE_SMS) == PackageManager.PERMISSION_GRANTED) {
            boolean isMaskPhone = PhoneUtil.isMasked(sessionViewModel.mobile);
            receiveSmsObserver.startReceive(length, isMaskPhone);
            // After 3 * 1000 = 3000 ms, onSmsReceiveTimeout opens manual entry unless a code has
            // arrived. onDestroyView removes the callback through weakHandler.
            weakHandler.postDelayed(() -> onSmsReceiveTimeout(processToken, request, length), 3 * 1000);
        } else {
            sessionViewModel.mProcessToken = processToken;
            NavController navController = findNavController();
            NavDirections navDirection = HalfLoginFragmentDirections.actionFragmentHalfLoginVerifyCode(request, getBindToken(), getPhoneNumber(), length);
            navController.navigate(navDirection);
        }
    }

    /**
     * The phone-text tag must hold a Boolean here. It stays false until onVerifyCodeResult runs,
     * so a code that has already been received suppresses the navigation.
     */
    private void onSmsReceiveTimeout(String processToken, String request, int length) {
        if (!((Boolean) phoneNumberText.getTag())) {
            sessionViewModel.mProcessToken = processToken;
            NavController navController = findNavController();
            NavDirections navDirection = HalfLoginFragmentDirections.actionFragmentHalfLoginVerifyCode(request, getBindToken(), getPhoneNumber(), length);
            navController.navigate(navDirection);
        }
    }

    /**
     * RTL
     */
    private String formatPhoneNumber(String phone, String countryCode) {
        // Removes the "+"-prefixed country code, stores the bare number in sessionViewModel.mobile
        // and returns a masked copy for display. For example, phone "+15550100" with code "1"
        // builds "+1" and stores "5550100". String.replace removes every occurrence of "+1" in the
        // number, not only the leading one.
        String symbolCode = "+" + countryCode;
        String displayPhone = (phone.startsWith(symbolCode) ? phone.replace(symbolCode, "") : phone);
        sessionViewModel.mobile = displayPhone;
        displayPhone = MaskUtils.maskPhone(displayPhone);

        // In right-to-left locales the masked number is wrapped by BidiFormatter, so its
        // characters keep their order inside RTL text.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())
                == ViewCompat.LAYOUT_DIRECTION_RTL) {
            displayPhone = BidiFormatter.getInstance().unicodeWrap(displayPhone);
        }
        return displayPhone;
    }

    /**
     * A child's VERIFY_CONFIRM_LISTENER_KEY result carries the URL that the web verification
     * opens, under URL_KEY.
     */
    private void onVerifyConfirm(String requestKey, Bundle result) {
        verifyWebObserver.openWeb(requireContext(), result.getString("URL_KEY"));
    }

    /**
     * Stores the message in sessionViewModel.errorMessage. Code 3012 shows it raw. Other codes
     * show it wrapped in the resign string, or a generic failure string when it is empty. Finally
     * it posts otherLoginEvent, the same event onOtherLoginClick posts.
     */
    private void showFailure(String errMsg, int code) {
        Logger2.i("HalfLoginFragment", "notifyFail " + errMsg);
        sessionViewModel.errorMessage = errMsg;
        if (code == 3012) {
            showToast(errMsg);
        } else {
            showToast(TextUtils.isEmpty(errMsg) ? getString(R.string.ac_ui_activity_register_reg_success_signin_failed) : getString(R.string.ac_account_resign, errMsg));
        }
        oneKeyViewModel.otherLoginEvent.setValue(true);
    }

    /**
     * One-key login with the session mobile. The second and third arguments carry a web ticket or
     * a captcha answer on retries and are empty on the first try.
     */
    private void loginByOneKey(String processToken, String pageToken, String mOcToken) {
        oneKeyViewModel.oneKeyLogin(sessionViewModel.mobile, processToken, pageToken, mOcToken).observe(this, oneKeyLoginObserver);
    }

    /**
     * The SIM picker returns the chosen position under its own request key, select_result.
     */
    private void onSimSelected(String requestKey, Bundle result) {
        setLoading(true);
        startPolling(result.getInt((requestKey)));
    }

    /**
     * Only a list of exactly two cards uses the passed position; any other size polls card 0 and
     * just logs the position. With cards [A, B] and position 1, B is polled. With [A] and position
     * 1, A is polled, yet selectedIndex still becomes 1. The polling scene is always
     * REGISTER-LOGIN-UPGRADE.
     */
    private void startPolling(int selectPosition) {
        int size = oneKeyViewModel.simCardInfos.size();
        int realSelectPosition = 0;
        boolean isDoubleCard = size == 2;
        if (!isDoubleCard) {
            Logger2.w("HalfLoginFragment", "start poll is =" + selectPosition);
        } else {
            realSelectPosition = selectPosition;
        }
        SimCardInfoBean bean = oneKeyViewModel.simCardInfos.get(realSelectPosition);
        oneKeyViewModel.selectedIndex = selectPosition;
        handlePollingObserver.startPolling(bean, "REGISTER-LOGIN-UPGRADE", isDoubleCard);
    }

    /**
     * A refresh_half_login_status result only stops loading.
     */
    private void onRefreshStatus(String requestKey, Bundle result) {
        setLoading(false);
    }

    /**
     * Called from onCreateDialog with the dialog's content view, so every view field exists once
     * the dialog is built. Besides binding views and click listeners, it embeds the fragment
     * returned for /third_login/third_one_key_fragment when there is one, marked as coming from
     * the half login along with the page type.
     */
    private void initViews(@NonNull View view, @Nullable Bundle savedInstanceState) {
        HalfLoginFragmentArgs args = HalfLoginFragmentArgs.fromBundle(requireArguments());
        pageType = args.getPageType();

        titleText = view.findViewById(R.id.tvLoginTitle);
        messageText = view.findViewById(R.id.tvLoginMessage);
        phoneNumberText = view.findViewById(R.id.tvPhoneNumber);
        trafficText = view.findViewById(R.id.tvTraffic);
        switchImage = view.findViewById(R.id.imgSwitch);
        phoneNumberLayout = view.findViewById(R.id.layoutPhoneNumber);
        switchCardButton = view.findViewById(R.id.iBtnSwitchCard);
        oneClickLoginButton = view.findViewById(R.id.btnOneClickLogin);
        accountLoginButton = view.findViewById(R.id.btnAccountLogin);
        thirdLoginContainer = view.findViewById(R.id.fragmentThirdLogin);
        spaceTop = view.findViewById(R.id.spce1);
        messageSpace = view.findViewById(R.id.spaceLoginMessage);
        trafficSpace = view.findViewById(R.id.phone_traffic_space);
        oneClickSpace = view.findViewById(R.id.layout_oneclick_space);
        otherSpace = view.findViewById(R.id.oneclick_other_space);
        space2 = view.findViewById(R.id.space2);
        spaceAgreement = view.findViewById(R.id.space);

        closeButton = view.findViewById(R.id.iBtnClose);
        closeButton.setOnClickListener(this);

        securityCenterButton = view.findViewById(R.id.iBtnSecurityCenter);
        securityCenterButton.setOnClickListener(this);

        oneClickLoginButton.setOnClickListener(this);

        accountLoginButton.setOnClickListener(this);
        ButtonUtil.applyStyle(oneClickLoginButton, true);
        ButtonUtil.applyStyle(accountLoginButton, true);

        Fragment thirdFragment = (Fragment) routerService.a("/third_login/third_one_key_fragment")
                .withBoolean("from_half_login", true)
                .withString("from_half_login_ui_type", pageType)
                .navigation();
        if (null != thirdFragment) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragmentThirdLogin, thirdFragment, "BaseThirdPartyFragment").commit();
        }

        // Registered on the activity's fragment manager, so a third_result posted there reaches
        // onThirdResult and switches this dialog into binding mode.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("third_result", this, (requestKey, result) -> onThirdResult(requestKey, result));

        // 切换卡按钮着色
        Drawable tintDrawable = NearDrawableUtil.tintDrawable(
                switchCardButton.getBackground(), ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        switchCardButton.setBackground(tintDrawable);
        // The page trace is sent only on first creation, not after state restore.
        if (null == savedInstanceState) {
            uploadTrace(LoginHalfTrace.page(pageType, pageStyle, componentConfigViewModel.getComponentConfig()));
        }
    }


    /**
     * In binding mode it goes to the full-screen third page. Otherwise it posts otherLoginEvent
     * and traces the other-SIM button.
     */
    private void onOtherLoginClick() {
        if (isThirdBinding()) {
            goThirdFullScreen();
        } else {
            oneKeyViewModel.otherLoginEvent.setValue(true);
            uploadTrace(LoginHalfTrace.otherSimBtn(pageType));
        }
    }

    /**
     * Ignored while the fragment is not added. It is the only writer of isLoggingIn, which makes
     * onClick drop further one-click taps. The button text depends on both the loading state and
     * binding mode.
     */
    private void setLoading(boolean isLoading) {
        if (!isAdded()) {
            return;
        }
        isLoggingIn = isLoading;
        if (isLoading) {
            if (isThirdBinding()) {
                oneClickLoginButton.setText(R.string.half_screen_binding_in);
            } else {
                oneClickLoginButton.setText(R.string.half_screen_logining_in);
            }
        } else {
            if (isThirdBinding()) {
                oneClickLoginButton.setText(R.string.half_screen_onekey_binding_of_local_number);
            } else {
                oneClickLoginButton.setText(R.string.ac_ui_onekey_login_location_telphone);
            }
        }
    }

    /**
     * Traces the cancel button for the current mode plus the image-captcha cancel, then posts
     * cancelEvent. It is reached from captcha_fail answers and from close or back dismissals.
     */
    protected void onCancelClick() {
        // trace here
        if (isThirdBinding()) {
            uploadTrace(LoginHalfTrace.thirdSelfBindCancelBtn(pageType));
        } else {
            uploadTrace(LoginHalfTrace.cancelBtn(pageType));
        }
        uploadTrace(LoginHalfTrace.verifyImageCancelBtn(pageType));

        oneKeyViewModel.cancelEvent.setValue(true);
    }

    /**
     * Only a needRegister result from the SMS-up page goes on, opening registration with its
     * register token.
     */
    private void onH5SmsResult(H5SmsUpLoginResult smsUpLoginResult) {
        if ("needRegister".equals(smsUpLoginResult.getVerifyOperateType())) {
            HalfLoginFragmentDirections.ActionFragmentLoginSetPdBirthday argument = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday("one_key_login_register", smsUpLoginResult.getRegisterProcessToken(), "one_key_login", true);
            NavController navController = findNavController();
            navController.navigate(argument);
        }
    }

    /**
     * Routes a web verification result in priority order. An active SMS-up flow takes it first.
     * startVerifySys hands over to the verify SDK. upgradeLogin, or thirdUpgradeLogin in binding
     * mode, continues the upgrade when a ticket is present. Otherwise the saved second-check data
     * decides.
     */
    private void onVerifyWebResult(UserLoginVerityEvent result) {
        if (smsRegisterObserver != null) {
            smsRegisterObserver.onVerifyResult(result);
        } else if ("startVerifySys".equals(result.operateValidationMethodType)) {
            verifySdkObserver.observeVerifyInfo(result.processToken, verifyViewModel, "TRAFFIC-LOGIN-SECOND-MOBILE");
        } else if (!TextUtils.isEmpty(result.operateValidationMethodType) && ("upgradeLogin".equals(result.operateValidationMethodType) || isThirdBinding() && "thirdUpgradeLogin".equals(result.operateValidationMethodType)) && !TextUtils.isEmpty(result.ticketNo)) {
            Logger2.i("HalfLoginFragment", "result.operateValidationMethodType=" + result.operateValidationMethodType);
            // The from type maps as follows: traffic_login_register stays the same,
            // one_key_login_register becomes verify_code_auto_login, and one_key_login stays the
            // same. Any other page type leaves it empty and skips the upgrade call.
            String fromTypeStr = "";
            if ("traffic_login_register".equals(pageType)) {
                fromTypeStr = "traffic_login_register";
            } else if ("one_key_login_register".equals(pageType)) {
                fromTypeStr = "verify_code_auto_login";
            } else if ("one_key_login".equals(pageType)) {
                fromTypeStr = "one_key_login";
            }
            if (!TextUtils.isEmpty(fromTypeStr)) {
                upgradeObserver.upgradeLogin(fromTypeStr, getPhoneNumber(), result.ticketNo);
            }
        } else if (secondRedirectErrorData != null) {
            // operate_type_close only stops loading. needRegister uses the register token saved by
            // handleThirdError. A result without a ticket is traced and dropped.
            String operateType = result.verifyOperateType;
            if (TextUtils.equals("operate_type_close", operateType)) {
                setLoading(false);
                return;
            }
            if (TextUtils.equals("needRegister", operateType)) {
                navigateWithToken(secondRedirectErrorData.registerProcessToken, "needRegister");
                return;
            }
            if (TextUtils.isEmpty(result.ticketNo)) {
                String reason = "result is " + operateType;
                uploadTrace(TechnologyTrace.loginHalfExp(reason, "HalfLoginFragment"));
                return;
            }

            // With a ticket the interrupted request is retried by pageType. The traffic page logs
            // in or binds by token. The SIM page resends the saved verification code.
            // one_key_login logs in or binds.
            if ("traffic_login_register".equals(pageType)) {
                if (isThirdBinding()) {
                    bindTrafficAccount(secondRedirectErrorData.loginProcessToken, result.ticketNo);
                } else {
                    loginByToken(secondRedirectErrorData.loginProcessToken, result.ticketNo, "");
                }
            } else if ("one_key_login_register".equals(pageType)) {
                loginByVerifyCode(secondRedirectErrorData.loginProcessToken, loginProcessToken, result.ticketNo);
            } else if ("one_key_login".equals(pageType)) {
                if (isThirdBinding()) {
                    bindTrafficAccount(secondRedirectErrorData.loginProcessToken, result.ticketNo);
                } else {
                    loginByOneKey(secondRedirectErrorData.loginProcessToken, result.ticketNo, "");
                }
            }
        }
    }

    /**
     * Checks the given number against the bind token. An empty number is only logged; nothing is
     * sent.
     */
    private void checkRegisterByOneKey(String token, String ua, String traceId, String spToken) {
        if (TextUtils.isEmpty(token)) {
            Logger2.e("HalfLoginFragment", "content is null");
            return;
        }

        String bindToken = getBindToken();
        registerViewModel.checkRegisterByOneKey(bindToken, token, ua, traceId, spToken).observe(this, checkRegisterResultObserver);
    }

    /**
     * The binding path after checkCurrentPhone. Success stores the token and the upgrade flag,
     * then branches. An upgrade sends the upgrade code. A registered number stores its country
     * code and mobile and sends the bind-login code. Otherwise registration starts through
     * navigateWithToken with an empty status.
     */
    private void onCheckRegisterResult(Resource<CheckRegisterResponse.Data> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            processToken = resource.data.processToken;
            sessionViewModel.needUpgrade = resource.data.needUpgrade;
            if (resource.data.needUpgrade) {
                checkUpgrade(processToken);
            } else if (resource.data.registered) {
                sessionViewModel.countryCode = resource.data.phoneCountryCode;
                sessionViewModel.mobile = resource.data.mobile;
                loginBySmsToken(processToken);
            } else {
                navigateWithToken(processToken, "");
            }
        } else if (Resource.isError(resource.status)) {
            // An error without data is a plain failure. An error with data shows its captcha, and
            // the listener keeps this resource so the retry reuses its mobile, country code and
            // one-key token.
            if (resource.data == null) {
                showToast(resource.message);
                resetLoginView();
                traceLoginResult(resource.code, resource.message);
            } else {
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> onCheckRegisterCaptcha(resource, requestKey, result));
                // half login trace
                uploadTrace(LoginHalfTrace.verifyImage(pageStyle, pageType));
                verifyCaptchaObserver.showCaptcha(resource.data.errorData.captchaHTML);
            }
        } else if (Resource.isLoading(resource.status)) {
            traceLoadingState();
        }
    }

    /**
     * Passes the session mobile and countryCodeText as the first two arguments and empty trailing
     * ones. The captcha retry in onCheckRegisterCaptcha fills in those trailing arguments.
     */
    private void checkCurrentPhone() {
        checkRegisterByOneKey(getPhoneNumber(), countryCodeText, "", "");
    }

    /**
     * The third-party register code has been sent. registerType switches so the received code goes
     * to checkThirdRegisterCode against this.processToken.
     */
    private void onSendCodeResult(Resource<SendCodeResponse.Data> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = this.processToken;
            registerType = "third_account_register";
            requestSmsReceive(resource.data.length, processToken, "third_account_register");
            showToastRes(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            traceLoginResult(resource.code, resource.message);
            resetLoginView();
            showToast(resource.message);
        }
    }

    /**
     * The bind-login code has been sent. registerType switches so the received code goes to
     * checkBindLoginCode against this.processToken.
     */
    private void onSendLoginCodeResult(Resource<SendCodeResponse.Data> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String processToken = this.processToken;
            registerType = "third_account_bind_login";
            requestSmsReceive(resource.data.length, processToken, "third_account_bind_login");
            showToastRes(R.string.half_screen_receive_sms_auto_login);
        } else if (Resource.isError(resource.status)) {
            traceLoginResult(resource.code, resource.message);
            resetLoginView();
            showToast(resource.message);
        }
    }

    /**
     * Needs trafficBean; without it the failure is traced and shown. A phone number cached in the
     * traffic text's tag skips the fetch on later attempts. Otherwise the bean's tokens and codes
     * go to getTrafficPhone, and onTrafficTokenResult continues.
     */
    private void startTrafficCheck() {
        if (trafficBean == null) {
            String reason = "no traffic data";
            uploadTrace(TechnologyTrace.loginHalfExp(reason, "HalfLoginFragment"));
            showFailure(getString(R.string.ac_ui_login_fail), -1);
            return;
        }

        String phoneNumber = (String) trafficText.getTag();
        if (TextUtils.isEmpty(phoneNumber)) {
            TrafficBean bean = trafficBean;
            String accessToken = bean.accessToken;
            String accessCode = bean.accessCode;
            String authCode = bean.authCode;
            String mcOperator = bean.operator;
            String mcIpAddress = bean.subscriberId;
            String mcTempMac = bean.imei;
            configViewModel.getTrafficPhone(accessToken, accessCode, authCode, mcOperator, mcIpAddress, mcTempMac).observe(this, trafficTokenObserver);
        } else {
            // In binding mode the number is checked against the bind token; otherwise it is
            // checked for registration.
            if (isThirdBinding()) {
                bindByPhone(phoneNumber, "");
            } else {
                checkTrafficRegister(phoneNumber, "");
            }
        }
    }

    /**
     * The verification code is empty on the first call and holds the captcha answer on the retry
     * from onTrafficCheckCaptcha.
     */
    private void checkTrafficRegister(String phoneNumber, String verifyCode) {
        verifyViewModel.checkTrafficRegister(phoneNumber, AccountUtil.getCurRegion(), verifyCode).observe(this, trafficCheckObserver);
    }

    /**
     * A valid third-party register code moves on to registration, with third_party_login as the
     * first argument.
     */
    private void onCheckRegisterCodeResult(Resource<CheckRegisterCodeData> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            NavMulLoginDirections.ActionFragmentLoginSetPdBirthday argument = NavMulLoginDirections.actionFragmentLoginSetPdBirthday("third_party_login", resource.data.processToken, "one_key_login_register", true);
            NavController navController = findNavController();
            navController.navigate(argument);
        } else if (Resource.isError(resource.status)) {
            traceLoginResult(resource.code, resource.message);
            resetLoginView();
            showToast(resource.message);
        }
    }

    /**
     * Shared by the traffic login, the no-password path and SDK verification. Every result goes to
     * onTrafficLoginResult.
     */
    private void loginByToken(String processToken, String verifyCode, String verifyType) {
        loginViewModel.tokenLogin(processToken, verifyCode, verifyType).observe(this, trafficLoginObserver);
    }

    /**
     * Caches the fetched number in the traffic text's tag before going on, so a retry after a
     * later failure skips the fetch. Code 2220000 replaces the server message with the generic
     * login-failed string.
     */
    private void onTrafficTokenResult(Resource<String> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String phoneNumber = resource.data;
            trafficText.setTag(phoneNumber);
            if (isThirdBinding()) {
                bindByPhone(phoneNumber, "");
            } else {
                checkTrafficRegister(phoneNumber, "");
            }
        } else if (Resource.isError(resource.status)) {
            traceLoginResult(resource.code, resource.message);
            String message = resource.message;
            if (resource.code == 2220000) {
                message = getString(R.string.activity_login_fail);
            }
            resetLoginView();
            showFailure(message, resource.code);
        } else if (Resource.isLoading(resource.status)) {
            traceLoadingState();
        }
    }

    /**
     * Sets the business type to traffic_login_register in group one_key_login and uploads the
     * start trace before the check starts, then sets loading.
     */
    private void startTrafficLogin() {
        BusinessTypeManager.Companion.get().setBusinessType(new BusinessTypeData.Builder().fromType("traffic_login_register")
                .group("one_key_login").isHalfLogin(true));
        AutoTrace.get().upload(ProphetTrace.uploadProphet("LoginEventStart", "HalfLogin", "HalfLogin", "HalfLogin", "" + System.currentTimeMillis()));
        startTrafficCheck();
        setLoading(true);
    }

    /**
     * A successful traffic bind continues to bindLogin through checkRegisterByToken with the next
     * token. An error with data goes to handleThirdError; without data the view resets.
     */
    private void onTrafficBindResult(Resource<TrafficThirdBindResponse> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            checkRegisterByToken(resource.data.nextProcessToken);
        } else if (Resource.isError(resource.status)) {
            if (resource.data == null) {
                resetLoginView();
                showToast(resource.message);
                traceLoginResult(resource.code, resource.message);
            } else {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            }
        }
    }

    /**
     * The URL argument is empty when called from onTrafficBindCheckResult and holds the web ticket
     * when called from onVerifyWebResult.
     */
    private void bindTrafficAccount(String nextProcessToken, String urlString) {
        String processToken = getBindToken();
        thirdAccountViewModel.trafficBind(nextProcessToken, processToken, urlString).observe(this, trafficBindObserver);
    }

    /**
     * Retries the register check with the account from the error result and the captcha answer;
     * captcha_fail cancels instead.
     */
    private void onTrafficCheckCaptcha(Resource<CheckRegisterTrafficResponseBean> resource, String requestKey, Bundle result) {
        String verifyStr = result.getString("captcha_result");
        if ("captcha_fail".equals(verifyStr)) {
            onCancelClick();
            return;
        }
        checkTrafficRegister(resource.data.account, verifyStr);
    }

    private void bindByPhone(String phoneNumber, String verifyCode) {
        String bindToken = getBindToken();
        verifyViewModel.checkTrafficBind(phoneNumber, AccountUtil.getCurRegion(), verifyCode, bindToken).observe(this, trafficBindCheckObserver);
    }

    /**
     * Loading is ignored. On success one of four paths runs: an upgrade with a URL opens the web
     * page; a no-password account stores its masked number and logs in by token; an unregistered
     * number starts registration; a registered one logs in by token. The noPassword check comes
     * before registered, so it wins when both flags are set.
     */
    private void onTrafficCheckResult(Resource<CheckRegisterTrafficResponseBean> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            if (resource.data.needUpgrade && !TextUtils.isEmpty(resource.data.commonUrl)) {
                verifyWebObserver.openWeb(getContext(), resource.data.commonUrl);
            } else {
                if (resource.data.noPassword) {
                    String nextProcessToken = resource.data.nextProcessToken;
                    sessionViewModel.mobile = resource.data.maskPhoneNum;
                    sessionViewModel.countryCode = resource.data.countryCallingCode;
                    loginByToken(nextProcessToken, "", "");
                } else if (!resource.data.registered) {
                    sessionViewModel.mobile = resource.data.maskPhoneNum;
                    sessionViewModel.countryCode = resource.data.countryCallingCode;
                    navigateWithToken(resource.data.nextProcessToken, "");
                } else {
                    String nextProcessToken = resource.data.nextProcessToken;
                    loginByToken(nextProcessToken, "", "");
                }
            }
        } else if (Resource.isError(resource.status)) {
            // Code 11205 with data shows a captcha, and the listener keeps this resource so the
            // retry checks the same account.
            if (resource.code == 11205 && resource.data != null) {
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> onTrafficCheckCaptcha(resource, requestKey, result));
                // half login trace
                uploadTrace(LoginHalfTrace.verifyImage(pageStyle, pageType));
                verifyCaptchaObserver.showCaptcha(resource.data.mErrorData.getCaptchaHTML());
            } else {
                resetLoginView();
                showToast(resource.message);
                traceLoginResult(resource.code, resource.message);
            }
        }
    }

    /**
     * The first tap starts the flow from the SIM list already held in oneKeyViewModel. Later taps
     * first query the SIM info for card 0 and start the flow from onSimInfoResult. The tag becomes
     * true only after the call, so only the first tap skips the query.
     */
    private void startOneKeyLogin() {
        BusinessTypeManager.Companion.get().setBusinessType(new BusinessTypeData.Builder().fromType("onekey_uplink_login")
                .group("one_key_login").isHalfLogin(true));
        AutoTrace.get().upload(ProphetTrace.uploadProphet("LoginEventStartClick", "HalfLogin", "HalfLogin", "HalfLogin", "" + System.currentTimeMillis()));
        if (oneClickLoginButton.getTag() == null) {
            oneClickLoginButton.setTag(false);
        }
        if ((boolean) (oneClickLoginButton.getTag())) {
            loginFirstSim();
        } else {
            startOneKeyLoginFlow();
        }
        oneClickLoginButton.setTag(true);
    }

    /**
     * Retries the bind check with the account from the error result and the captcha answer;
     * captcha_fail cancels.
     */
    private void onTrafficBindCaptcha(Resource<CheckRegisterTrafficResponseBean> resource, String requestKey, Bundle result) {
        String verifyStr = result.getString("captcha_result");
        if ("captcha_fail".equals(verifyStr)) {
            onCancelClick();
            return;
        }
        bindByPhone(resource.data.account, verifyStr);
    }

    /**
     * Requires a non-empty simCardInfos list. It queries with the first card's subscriber in the
     * LOGIN scene.
     */
    private void loginFirstSim() {
        String phone = oneKeyViewModel.simCardInfos.get(0).mSrcSubscriber;
        oneKeyViewModel.querySimCardInfo(phone, "", "LOGIN", "LOGIN").observe(this, checkRegisterObserver);
    }

    /**
     * On success the masked number and country code are stored before branching: an upgrade opens
     * the web page, an unregistered number starts registration, a registered one binds. Any other
     * non-loading result without data resets and shows a toast. With data, it shows the captcha
     * whose answer retries bindByPhone.
     */
    private void onTrafficBindCheckResult(Resource<CheckRegisterTrafficResponseBean> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String nextProcessToken = resource.data.nextProcessToken;
            sessionViewModel.mobile = resource.data.maskPhoneNum;
            sessionViewModel.countryCode = resource.data.countryCallingCode;
            if (resource.data.needUpgrade && !TextUtils.isEmpty(resource.data.commonUrl)) {
                verifyWebObserver.openWeb(getContext(), resource.data.commonUrl);
            } else {
                if (!resource.data.registered) {
                    navigateWithToken(nextProcessToken, "");
                } else {
                    bindTrafficAccount(nextProcessToken, "");
                }
            }
        } else if (resource.data == null) {
            resetLoginView();
            showToast(resource.message);
            traceLoginResult(resource.code, resource.message);
        } else {
            Logger2.i("HalfLoginFragment", "mTrafficBindCheck getCaptchaHTML is not null");
            getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> onTrafficBindCaptcha(resource, requestKey, result));
            // half login trace
            uploadTrace(LoginHalfTrace.verifyImage(pageStyle, pageType));
            verifyCaptchaObserver.showCaptcha(resource.data.mErrorData.getCaptchaHTML());
        }
    }

    private String getPhoneNumber() {
        return sessionViewModel.mobile;
    }

    /**
     * Both the ticket and the token must be present. Then the token login runs, with the SDK's
     * operate type as its third argument; otherwise it only logs.
     */
    private void onVerifySdkResult(UserLoginVerityEvent sdkVerifyResult) {
        String ticketNo = sdkVerifyResult.ticketNo;
        String token = sdkVerifyResult.processToken;
        if (ticketNo != null && token != null) {
            loginByToken(token, ticketNo, sdkVerifyResult.verifyOperateType);
        } else {
            Logger2.i("HalfLoginFragment", "half login verify error");
        }
    }

    /**
     * Keeps the token and code in fields so that onVerifyWebResult can retry with a web ticket in
     * the third argument, which is empty on the first call.
     */
    private void loginByVerifyCode(String loginProcessToken, String verifyCodeLogin, String verifyCodeH5) {
        String phoneNumber = getPhoneNumber();
        this.processToken = loginProcessToken;
        this.loginProcessToken = verifyCodeLogin;
        loginViewModel.verifyCodeLogin(phoneNumber, countryCodeText, loginProcessToken, verifyCodeLogin, verifyCodeH5).observe(this, userLoginObserver);
    }

    /**
     * Loading is ignored. Success stores the login bean as traffic_login_register and finishes.
     * Every other status, including success without data, goes to handleUserInfoError.
     */
    private void onTrafficLoginResult(Resource<UserInfo> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            Logger2.i("HalfLoginFragment", "trafficLogin#isSuccessed");
            traceLoginResult("", "");
            sessionViewModel.loginRegisterBean = new LoginRegisterBean("traffic_login_register", resource.data);
            finishLogin();
        } else {
            handleUserInfoError(resource);
        }
    }

    /**
     * The upgrade variant of code entry. It stores the token and code the same way
     * loginByVerifyCode does, then checks the code through the upgrade observer.
     */
    private void onThirdLoginCode(String processToken, String code) {
        this.processToken = processToken;
        this.loginProcessToken = code;
        upgradeObserver.verifyUpgradeCode(processToken, code);
    }

    /**
     * Uses the default title unless the ac_login_title config is true. In that case the launching
     * intent's extra_action_appinfo_key is parsed as JSON and extra.title is used. For example,
     * {"extra":{"title":"Demo"}} gives Demo. A parse error, a missing extra object or an empty
     * title falls back to the default.
     */
    private String getTitle() {
        boolean isAcLoginTitle;
        try {
            isAcLoginTitle = ConfigManager.getInstance().getValue("ac_login_title", false, Boolean.class);
        } catch (Exception exception) {
            Logger2.d("HalfLoginFragment", "getTitle normal " + exception.getMessage());
            isAcLoginTitle = false;
        }
        if (!isAcLoginTitle) {
            return getString(R.string.ac_account_boot_login_account);
        }
        Intent thirdAction = requireActivity().getIntent();
        String title = "";
        if (null != thirdAction) {
            try {
                if (thirdAction.getStringExtra("extra_action_appinfo_key") != null) {
                    title = thirdAction.getStringExtra("extra_action_appinfo_key");
                }
            } catch (Exception e) {
                Logger2.logException("HalfLoginFragment", e);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            try {
                JSONObject jsonObject = new JSONObject(title);
                title = jsonObject.optJSONObject("extra").getString("title");
            } catch (Exception e) {
                title = getString(R.string.ac_account_boot_login_account);
                Logger2.d("HalfLoginFragment", "getTitle " + e.getMessage());
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.ac_account_boot_login_account);
        }
        return title;
    }

    /**
     * Bind-login code check. Success runs bindLogin with the returned token. An error is traced,
     * then handed to handleThirdError when data exists, or resets the view when it does not.
     */
    private void onThirdCheckResult(Resource<ThirdCheckLoginCodeResponse.Data> resource) {
        if (Resource.isSuccessed(resource.status) && (null != resource.data)) {
            checkRegisterByToken(resource.data.processToken);
        } else if (Resource.isError(resource.status)) {
            traceLoginResult(resource.code, resource.message);
            if (resource.data == null) {
                resetLoginView();
                showToast(resource.message);
            } else {
                handleThirdError(resource.code, resource.message, resource.data.errorData);
            }
        }
    }

    /**
     * Uploads the pop-show or dialog-show privacy trace, chosen by plan type, then continues the
     * login. An unchecked result only logs, and the dialog stays idle.
     */
    private void onAgreementResult(AgreementResult agreeResult) {
        if (agreeResult.getChecked()) {
            if (agreeResult.getPlanType()) {
                AutoTrace.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", agreeResult.getPopShowTrace()));
            } else {
                AutoTrace.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", agreeResult.getDialogShowTrace()));
            }

            continueAfterPrivacy();
        } else {
            Logger2.d("HalfLoginFragment", "privacy item is not checked");
        }
    }

    /**
     * Final step of binding. Success stores the bean under pageType and finishes.
     * ERROR_ACCOUNT_BOUND with data opens the change-bind page, passing the error data as JSON.
     * 1112019 with data opens its redirect URL. Anything else resets, shows a toast and traces.
     */
    private void onBindLoginResult(Resource<UserInfo> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            traceLoginResult("", "");
            sessionViewModel.loginRegisterBean = new LoginRegisterBean(pageType, resource.data);
            finishLogin();
        } else if (Resource.isError(resource.status)) {
            int code = resource.code;
            if (code == ThirdAccountBindLoginResponse.ERROR_ACCOUNT_BOUND && resource.data != null) {
                Bundle bundle = new Bundle();
                String errorData = JsonUtil.toJson(resource.data.mThirdAccountLoginErrorData);
                bundle.putString("errorData", errorData);
                bundle.putString("FIRST_FRAGMENT", "ThirdChangeBindFragmentForHalf");
                routerService.a("/third_login/third_login_page").with(bundle).navigation(requireActivity(), 10001);
            } else if (code == 1112019 && resource.data != null) {
                //account choose conflict
                Logger2.i("HalfLoginFragment", "bindLogin go account choose conflict");
                verifyWebObserver.openWeb(requireActivity(), resource.data.mThirdAccountLoginErrorData.redirectUrl);
            } else {
                resetLoginView();
                showToast(resource.message);
                traceLoginResult(resource.code, resource.message);
            }
        }
    }

    /**
     * Retries one-key login with the token from the error data and the captcha answer as the third
     * argument; captcha_fail cancels.
     */
    private void onOneKeyLoginCaptcha(Resource<UserInfo> resource, String requestKey, Bundle result) {
        String verifyStr = result.getString("captcha_result");
        if ("captcha_fail".equals(verifyStr)) {
            onCancelClick();
            return;
        }
        SecondRedirectUrlErrorData errorData = resource.data.mSecondRedirectUrlErrorData;
        loginByOneKey(errorData.processToken, "", verifyStr);
    }

    /**
     * Loading is ignored. Success stores the bean under one_key_login and finishes. Code 11205
     * with redirect data shows a captcha whose answer retries the login. Other errors go to
     * handleUserInfoError.
     */
    private void onOneKeyLoginResult(Resource<UserInfo> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }

        if (Resource.isSuccessed(resource.status)) {
            traceLoginResult("", "");
            sessionViewModel.loginRegisterBean = new LoginRegisterBean("one_key_login", resource.data);
            finishLogin();
        } else if (Resource.isError(resource.status)) {
            if (resource.code == 11205 && resource.data != null
                    && resource.data.mSecondRedirectUrlErrorData != null) {
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> onOneKeyLoginCaptcha(resource, requestKey, result));
                // half login trace
                uploadTrace(LoginHalfTrace.verifyImage(pageStyle, pageType));
                verifyCaptchaObserver.showCaptcha(resource.data.mSecondRedirectUrlErrorData.captchaHtml);
            } else {
                handleUserInfoError(resource);
            }
        }
    }

    /**
     * After a fresh SIM query the flow restarts from the updated list. An error is shown, resets
     * the view and is traced.
     */
    private void onSimInfoResult(Resource<List<SimCardInfoBean>> result) {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            startOneKeyLoginFlow();
        } else if (Resource.isError(result.status)) {
            Logger2.i("HalfLoginFragment", "response is error , so no onekey");
            showToast(result.message);
            resetLoginView();
            traceLoginResult(result.code, result.message);
        } else if (Resource.isLoading(result.status)) {
            traceLoadingState();
        }
    }

    /**
     * Only registers the captcha listener, bound to this resource; the caller shows the captcha
     * right after.
     */
    private void showOneKeyCaptcha(Resource<OneKeyCheckMobileBean.Result> userInfoResource) {
        getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> onOneKeyCaptchaResult(userInfoResource, requestKey, result));
    }

    /**
     * The captcha answer repeats the register check; captcha_fail cancels.
     */
    private void onRegisterCaptcha(String requestKey, Bundle result) {
        String verifyStr = result.getString("captcha_result");
        if ("captcha_fail".equals(verifyStr)) {
            onCancelClick();
            return;
        }
        requestCaptchaLogin(verifyStr);
    }

    /**
     * Both branches open the same destination with the same arguments; binding mode also saves the
     * bind token in the session first.
     */
    private void navigateOneKeyRegister(String processToken) {
        if (isThirdBinding()) {
            sessionViewModel.bindProcessToken = getBindToken();
            NavMulLoginDirections.ActionFragmentLoginSetPdBirthday argument = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(pageType, processToken, pageType, true);
            NavController navController = findNavController();
            navController.navigate(argument);
        } else {
            NavMulLoginDirections.ActionFragmentLoginSetPdBirthday argument = NavMulLoginDirections.actionFragmentLoginSetPdBirthday(pageType, processToken, pageType, true);
            findNavController().navigate(argument);
        }
    }

    /**
     * Result of the SIM page's register check. Success stores the number and country code, then
     * sets registerType: no-password sends a login code only when no upgrade is needed,
     * unregistered starts registration, registered sends a login code. The upgrade check then runs
     * after that choice whenever the flag is set, whichever branch ran.
     */
    private void onRegisterStatusResult(Resource<CheckRegisterBean.RegisterStatus> userInfoResource) {
        if (Resource.isSuccessed(userInfoResource.status) && userInfoResource.data != null) {
            sessionViewModel.mobile = getPhoneNumber();
            sessionViewModel.countryCode = countryCodeText;
            String processToken = userInfoResource.data.getNextProcessToken();
            if (userInfoResource.data.isNoPassword()) {
                registerType = "no_pass_login";
                if (!userInfoResource.data.isNeedUpgrade()) {
                    loginBySms(processToken);
                }
            } else if (!userInfoResource.data.isRegistered()) {
                registerType = "verify_code_auto_register";
                navigateWithToken(processToken, "");
            } else {
                registerType = "verify_code_auto_login";
                loginBySms(processToken);
            }

            sessionViewModel.needUpgrade = userInfoResource.data.isNeedUpgrade();
            if (userInfoResource.data.isNeedUpgrade()) {
                checkUpgrade(processToken);
            }
        } else if (Resource.isError(userInfoResource.status)) {
            // An error without data fails. With data, the captcha is shown and its answer repeats
            // checkRegister through onRegisterCaptcha.
            if (userInfoResource.data == null) {
                showToast(userInfoResource.message);
                resetLoginView();
                traceLoginResult(userInfoResource.code, userInfoResource.message);
            } else {
                // half login trace
                uploadTrace(LoginHalfTrace.verifyImage(pageStyle, pageType));
                verifyCaptchaObserver.showCaptcha(userInfoResource.data.getCaptcha().getCaptchaHTML());
                getParentFragmentManager().setFragmentResultListener("captcha_result", this, (requestKey, result) -> onRegisterCaptcha(requestKey, result));
            }
        } else if (Resource.isLoading(userInfoResource.status)) {
            traceLoadingState();
        }
    }

    /**
     * Despite the name, it runs the bind login with this token, storing it first in processToken.
     */
    private void checkRegisterByToken(String processToken) {
        this.processToken = processToken;
        thirdAccountViewModel.bindLogin(false, processToken).observe(this, thirdBindLoginObserver);
    }

    /**
     * Success stores the bean under verify_code_auto_login and finishes; errors go to
     * handleUserInfoError.
     */
    private void onUserLoginResult(Resource<UserInfo> resource) {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            traceLoginResult("", "");
            Logger2.i("HalfLoginFragment", "mUserObserver#isSuccessed");
            sessionViewModel.loginRegisterBean = new LoginRegisterBean("verify_code_auto_login", resource.data);
            finishLogin();
        } else if (Resource.isError(resource.status)) {
            Logger2.i("HalfLoginFragment", "mUserObserver#isError");
            handleUserInfoError(resource);
        }
    }

    /**
     * A valid register code opens registration with the next token. Errors reset the view, show a
     * toast and are traced.
     */
    private void onVerifyRegisterCodeResult(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> verifyCodeResource) {
        if (Resource.isSuccessed(verifyCodeResource.status) && verifyCodeResource.data != null) {
            NavMulLoginDirections.ActionFragmentLoginSetPdBirthday argument = NavMulLoginDirections.actionFragmentLoginSetPdBirthday("one_key_login_register", verifyCodeResource.data.getNextProcessToken(), "one_key_login_register", true);
            findNavController().navigate(argument);

        } else if (Resource.isError(verifyCodeResource.status)) {
            resetLoginView();
            showToast(verifyCodeResource.message);
            traceLoginResult(verifyCodeResource.code, verifyCodeResource.message);
        }
    }

    /**
     * Binds the phone into a new observer on each call, so each check result knows which original
     * number it belongs to.
     */
    private Observer<Resource<OneKeyCheckMobileBean.Result>> createOneKeyCheckObserver(String phoneNumber) {
        return resource -> handleOneKeyCheck(phoneNumber, resource);
    }

    private void onFreePwdResult(Resource<FreePwdResponse> thirdUserInfoResource) {
        if (Resource.isLoading(thirdUserInfoResource.status)) {
            return;
        }

        if (Resource.isSuccessed(thirdUserInfoResource.status)
                && thirdUserInfoResource.data != null) {
            traceLoginResult("", "");
            FreePwdResponse.SetPwdPageConfig pageConfig = thirdUserInfoResource.data.setPwdPageConfig;
            Logger2.i("HalfLoginFragment", "pageConfig.showSetPwdPage=" + pageConfig.showSetPwdPage);
            if (pageConfig.showSetPwdPage) {
                sessionViewModel.loginRegisterBean = new LoginRegisterBean("one_key_login_register", thirdUserInfoResource.data.loginResp);
                String source = isThirdBinding() ? "half_login_third_bind" : "one_key_login_register";
                if (isThirdBinding()) {
                    int thirdWorkFlow = thirdLoginBundle.getInt("ThirdCurWorkflow", 0);
                    if (thirdWorkFlow == 100) {
                        source = "half_login_google_email_bind";
                    }
                }
                NavMulLoginDirections.ActionGlobalOnekeyHalfLoginSetPwd actionGlobalOnekeyHalfLoginSetPwd = NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(pageConfig.showSkipBtn, source);
                NavController navController = findNavController();
                navController.navigate(actionGlobalOnekeyHalfLoginSetPwd);
            } else {
                sessionViewModel.loginRegisterBean = new LoginRegisterBean("one_key_login_register", thirdUserInfoResource.data.loginResp);
                finishLogin();
            }

        } else if (Resource.isError(thirdUserInfoResource.status)) {
            resetLoginView();
            showFailure(thirdUserInfoResource.message, thirdUserInfoResource.code);
            traceLoginResult(thirdUserInfoResource.code, thirdUserInfoResource.message);
        }

    }

    /**
     * An upgrade opens the web page given in the result. Otherwise the checked phone and its
     * country code go to the session, and one-key login runs with the result's token.
     */
    private void applyOneKeyCheck(Resource<OneKeyCheckMobileBean.Result> resource, String phone) {
        if (resource.data.isNeedUpgrade()) {
            verifyWebObserver.openWeb(getContext(), resource.data.getCommonUrl());
        } else {
            String processToken = resource.data.getProcessToken();
            sessionViewModel.mobile = phone;
            sessionViewModel.countryCode = resource.data.getCountryCallingCode();
            loginByOneKey(processToken, "", "");
        }
    }

    /**
     * The captcha answer repeats checkRegisterByOneKey with the mobile, country code and one-key
     * token from the error result; captcha_fail cancels.
     */
    private void onCheckRegisterCaptcha(Resource<CheckRegisterResponse.Data> resource, String requestKey, Bundle result) {
        String verifyStr = result.getString("captcha_result");
        if ("captcha_fail".equals(verifyStr)) {
            onCancelClick();
            return;
        }

        CheckRegisterResponse.Data data = resource.data;
        checkRegisterByOneKey(data.mobile, data.phoneCountryCode, verifyStr, data.onekeyProcessToken);
    }

    /**
     * Returns the dialog to plain login: clearing thirdLoginBundle ends binding mode, the title is
     * worked out again, the third-party container is shown, switchLayoutByMode recalculates
     * spacing, and loading stops. The views must already exist, so it cannot run before initViews.
     */
    private void resetLoginView() {
        thirdLoginBundle = null;
        titleText.setText(getTitle());
        accountLoginButton.setText(getText(R.string.half_screen_other_number_of_login));
        oneClickLoginButton.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        thirdLoginContainer.setVisibility(View.VISIBLE);
        switchLayoutByMode();
        setLoading(false);
    }

    /**
     * A child's H5_GOTO_NO_PASSWORD_KEY result opens the no-password page with the returned name
     * and avatar, which default to empty strings.
     */
    private void onNoPasswordResult(String requestKey, Bundle result) {
        NavController navController = findNavController();
        String username = result.getString("USER_NAME", "");
        String avatar = result.getString("AVATAR_URL", "");
        NavDirections directions = NoPasswordDirections.toNoPasswordLogin(username, avatar);
        navController.navigate(directions);
    }

    /**
     * An empty SIM list is traced and shown as a failure. One card, or missing carrier info, polls
     * directly with the first card's useful index and sets loading. More cards open the SIM
     * picker, whose choice comes back through onSimSelected.
     */
    private void startOneKeyLoginFlow() {
        if (CollectionUtils.isNullOrEmpty(oneKeyViewModel.simCardInfos)) {
            Logger2.d("HalfLoginFragment", "up, but data is null");

            String reason = "no phone data is null";
            uploadTrace(TechnologyTrace.loginHalfExp(reason, "HalfLoginFragment"));
            showFailure(getString(R.string.ac_ui_login_fail), -1);
            return;
        }

        boolean isFullScreen = oneKeyViewModel.simCardInfos.size() == 1;
        isFullScreen |= isCarrierNameMissing();
        if (isFullScreen) {
            startPolling(oneKeyViewModel.simCardInfos.get(0).mUsefulCardIndex);
            setLoading(true);
        } else {
            NavController navController = findNavController();
            navController.navigate(R.id.action_fragment_onekey_half_login_sims);
        }
    }

    /**
     * An H5_NEW_REGISTER_KEY result opens registration with key_next_process_token from the
     * result.
     */
    private void onNewRegisterResult(String requestKey, Bundle result) {
        NavController navController = findNavController();
        String processToken = result.getString("key_next_process_token");
        NavDirections argument = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday("one_key_login_register", processToken, "one_key_login", true);
        navController.navigate(argument);
    }

    /**
     * Despite the name, it replaces the dismiss listener with onCaptchaDismissed, so a close or
     * back dismissal posts cancelEvent, not finishEvent.
     */
    private void clearDismissListener() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this::onCaptchaDismissed);
        }
    }

    private void onUrlResult(Resource<GetUrlResultBean> urlResultBeanResource) {
        if (Resource.isSuccessed(urlResultBeanResource.status) && urlResultBeanResource.data != null) {
            // Acts only while a security-center tap is pending, and compareAndSet clears the flag,
            // so one tap opens at most one link even if the URL LiveData emits again. Any
            // exception while getting the provider under /account_core/account_base_main or
            // opening the link is ignored.
            if (securityCenterPending.compareAndSet(true, false)) {
                try {
                    IAccountCoreProvider provider = (IAccountCoreProvider) r.a_2.c().a("/account_core/account_base_main").navigation();
                    if (provider != null) {
                        provider.openAccountLinkInfo(requireContext(), urlResultBeanResource.data.getRequestUrl());
                    }
                } catch (Exception ignored) {

                }
            }

        } else if (Resource.isError(urlResultBeanResource.status)) {
            showToast(urlResultBeanResource.message);
        }
    }

    /**
     * Handles back only on key up, so the key-down event passes through. It sets the cancel
     * dismiss listener before dismissing and returns true to consume the event.
     */
    private boolean onDialogKey(Dialog dialog, DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            clearDismissListener();
            dialog.dismiss();
            return true;
        }
        return false;

    }

    /**
     * The captcha argument is empty on the first check and holds the captcha answer on the retry
     * from onRegisterCaptcha.
     */
    private void requestCaptchaLogin(String verifyStr) {
        String phoneNumber = getPhoneNumber();
        verifyViewModel.checkRegister(phoneNumber, countryCodeText, verifyStr).observe(this, registerStatusObserver);
    }

    /**
     * Sets the business type to onekey_captcha_login in group one_key_login, uploads the start
     * trace, then runs the first register check without a captcha.
     */
    private void startCaptchaLogin() {
        BusinessTypeManager.Companion.get().setBusinessType(new BusinessTypeData.Builder().fromType("onekey_captcha_login")
                .group("one_key_login").isHalfLogin(true));
        AutoTrace.get().upload(ProphetTrace.uploadProphet("LoginEventStartClick", "HalfLogin", "HalfLogin", "HalfLogin", "" + System.currentTimeMillis()));
        requestCaptchaLogin("");
    }

    /**
     * Stores the bean before showAgreementPolicy, which resets the layout and reads the bean's
     * number and operator; the traffic page depends on this order.
     */
    private void onTrafficBean(TrafficBean trafficBean) {
        this.trafficBean = trafficBean;
        showAgreementPolicy();
    }

    /**
     * Returns an empty string outside binding mode. Inside binding mode it returns the bundle's
     * process_token_key, which is null if the key is absent.
     */
    private String getBindToken() {
        if (thirdLoginBundle == null) {
            return "";
        }
        return thirdLoginBundle.getString("process_token_key");
    }

    /**
     * Empty tokens are logged and dropped before navigateByStatus can set loading.
     */
    private void navigateWithToken(String nextProcessToken, String status) {
        if (TextUtils.isEmpty(nextProcessToken)) {
            Logger2.d("HalfLoginFragment", "process token is null");
            return;
        }
        navigateByStatus(nextProcessToken, status);
    }

    /**
     * The reply goes to onSendCodeResult, which waits for the code under the name
     * third_account_register.
     */
    public void loginByRegisterSms(String processToken) {
        registerViewModel.sendThirdRegisterCode(processToken, "SMS").observe(this, sendCodeObserver);
    }

    @Override
    public void showToastRes(int resId) {
        String toast = getString(resId);
        showToast(toast);
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iBtnClose) {
            clearDismissListener();
            if (getDialog() != null) {
                requireDialog().dismiss();
            }
        } else if (viewId == R.id.iBtnSwitchCard) {
            // Flips between 0 and 1. The tag and this listener both exist only after
            // refreshSimCard has seen two or more cards.
            int position = (int) (switchCardButton.getTag());
            position = position == 0 ? 1 : 0;
            switchCardButton.setTag(position);
            refreshSimCard();
            uploadTrace(LoginHalfTrace.switchSim2Btn(pageType));
        } else if (viewId == R.id.btnOneClickLogin) {
            // Taps while a login is running are dropped. Otherwise the agreement check runs and
            // onAgreementResult continues; the traffic page also passes its bean.
            if (isLoggingIn) {
                return;
            }
            Fragment agreementFragment = getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
            if ("traffic_login_register".equals(pageType)) {
                accountAgreementObserver.checkAgreement(agreementFragment, "HALF", trafficBean);
            } else {
                accountAgreementObserver.checkAgreement(agreementFragment, "HALF", null);
            }

        } else if (viewId == R.id.btnAccountLogin) {
            // Needs the agreement fragment and its view. The checkbox state is saved as "true" or
            // "false" under the key privacy before switching to the other-account path.
            Fragment agreementFragment = getChildFragmentManager().findFragmentByTag("AccountAgreePolicyFragment");
            View rootView = agreementFragment.getView();
            NearCheckBox checkBox = rootView.findViewById(R.id.cb_account_privacy);
            String accountAgreeCheck = checkBox.isChecked() ? "true" : "false";
            SPreferenceCommonHelper.setString(AppContextHolder.context, "privacy", accountAgreeCheck);
            onOtherLoginClick();
        } else if (viewId == R.id.iBtnSecurityCenter) {
            // The pending flag is set before the URL request so that onUrlResult accepts the
            // answer; the help trace uses the page type, with one_key_login for any other value.
            securityCenterPending.set(true);
            getUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
            if ("traffic_login_register".equals(pageType)) {
                AutoTrace.get().upload(LoginHalfTrace.helpIcon("traffic_login_register"));
            } else if ("one_key_login_register".equals(pageType)) {
                AutoTrace.get().upload(LoginHalfTrace.helpIcon("one_key_login_register"));
            } else {
                AutoTrace.get().upload(LoginHalfTrace.helpIcon("one_key_login"));
            }

        }
    }

    /**
     * Order matters: the view models come first, then the observers built from them.
     * verifyWebObserver is created before UpgradeObserver, which takes it as an argument. The
     * fragment also registers with EventBus here and unregisters in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SessionViewModel.class);
        oneKeyViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OneKeyViewModel.class);
        verifyViewModel = ViewModelProviders.of(this, viewModelFactory).get(VerifyViewModel.class);
        loginViewModel = ViewModelProviders.of(this, viewModelFactory).get(LoginViewModel.class);
        registerViewModel = ViewModelProviders.of(this, viewModelFactory).get(RegisterViewModel.class);
        thirdAccountViewModel = ViewModelProviders.of(this, viewModelFactory).get(ThirdAccountViewModel.class);
        componentConfigViewModel = ViewModelProviders.of(this, viewModelFactory).get(ComponentConfigViewModel.class);
        configViewModel = ViewModelProviders.of(this, viewModelFactory).get(ConfigViewModel.class);

        receiveSmsObserver = new ReceiveSmsObserver(this);
        handlePollingObserver = new HandlePollingObserver(this, oneKeyViewModel);

        // No-password requests arrive on the child fragment manager; new-register requests arrive
        // on the parent one.
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this, (requestKey, result) -> onNoPasswordResult(requestKey, result));
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (requestKey, result) -> onNewRegisterResult(requestKey, result));
        verifyWebObserver = new VerifyWebObserver(verifyWebResultObserver);

        accountAgreementObserver = new AccountAgreementObserver(this, agreementObserver);

        verifySdkObserver = new VerifySDKObserver(this, verifySdkResultObserver);

        getLifecycle().addObserver(receiveSmsObserver);
        getLifecycle().addObserver(verifyWebObserver);
        getLifecycle().addObserver(handlePollingObserver);
        getLifecycle().addObserver(new ThirdLoginObserver(this, sessionViewModel));
        weakHandler = new WeakHandler();
        errorDialogHandler = new FreezeDialogHelper(this);

        getUrlViewModel = ViewModelProviders.of(this, viewModelFactory).get(GetUrlViewModel.class);
        getUrlViewModel.mGetUrl.observe(this, resource -> onUrlResult(resource));

        handlePollingObserver.observe(this, reource -> onPollingResult(reource));

        UpgradeViewModel upgradeViewModel = ViewModelProviders.of(this, viewModelFactory).get(UpgradeViewModel.class);
        upgradeObserver = new UpgradeObserver(this, sessionViewModel, upgradeViewModel, verifyWebObserver);
        getLifecycle().addObserver(upgradeObserver);

        registerFragmentListeners();
        Logger2.i("HalfLoginFragment", "onCreate");

        EventBus.getDefault().register(this);
    }

    /**
     * verifyCaptchaObserver is created here, so a captcha can be shown only after the dialog
     * exists. pageStyle is set before initViews because the page trace and the space modes read
     * it. The dialog is built non-cancelable, and onStart adds the back and outside-touch
     * handling.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        DialogCreator creator = new BottomDialogCreator();
        verifyCaptchaObserver = new VerifyCaptchaObserver(this, 1);
        pageStyle = "B";
        getLifecycle().addObserver(verifyCaptchaObserver);

        Dialog dialog = creator.create(requireContext(), R.layout.fragment_onekey_bottom_half_login);
        creator.setHeight(R.dimen.uc_320_dp, 0);
        creator.setCancelable(false);
        initViews(creator.getContentView(), savedInstanceState);
        return dialog;

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops any pending SMS timeout before the view goes away.
     */
    @Override
    public void onDestroyView() {
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            Logger2.i("HalfLoginFragment", "removeCallbacksAndMessages");
        }
        super.onDestroyView();
    }

    /**
     * The traffic page waits for the traffic bean, since its layout reads the bean; other pages
     * show the agreement at once. The page type is then published to the activity as set_page_type
     * on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if ("traffic_login_register".equals(pageType)) {
            oneKeyViewModel.trafficBean.observe(this, this::onTrafficBean);
        } else {
            showAgreementPolicy();
        }
        Bundle result = new Bundle();
        result.putString("page_type", pageType);
        requireActivity().getSupportFragmentManager().setFragmentResult("set_page_type", result);
    }

    /**
     * Back goes through onDialogKey. A bottom-sheet dialog swallows outside touches; any other
     * dialog is made non-cancelable.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> onDialogKey(dialog, dialogInterface, i, keyEvent));
            if (dialog instanceof NearBottomSheetDialog) {
                ((NearBottomSheetDialog) dialog).setOutSideViewTouchListener((view, event) -> true);
            } else {
                setCancelable(false);
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * EventBus subscriber on the main thread. Only the status third_need_register navigates, and
     * the token is empty when none is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void thirdBinding(Bundle bundle) {
        if ("third_need_register".equalsIgnoreCase(bundle.getString("key_register_status"))) {
            String nextProcessToken = bundle.getString("processToken", "");
            HalfLoginFragmentDirections.ActionFragmentLoginSetPdBirthday argument = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(pageType, nextProcessToken, "one_key_register", false);
            NavController navController = findNavController();
            navController.navigate(argument);
        }
    }

    /**
     * Each constant lays out the spacers for one case: login or binding, for the traffic,
     * SIM-number or no-number page. switchLayoutByMode picks the constant from pageType and
     * binding mode. Each constant runs only for page style B and changes only spacer visibility
     * and height.
     */
    enum HalfLoginSpaceMode {
        HALF_LOGIN_TRAFFIC("流量卡一键登陆") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.pageStyle)) {
                    return;
                }
                fragment.spaceTop.setVisibility(View.VISIBLE);
                fragment.messageSpace.setVisibility(View.GONE);
                fragment.trafficSpace.setVisibility(View.VISIBLE);
                fragment.trafficSpace.setVisibility(View.VISIBLE);
                fragment.oneClickSpace.setVisibility(View.VISIBLE);
                fragment.otherSpace.setVisibility(View.VISIBLE);
                fragment.space2.setVisibility(View.VISIBLE);
                // The agreement spacer is shown only when the third-party container holds a
                // non-empty overseas layout.
                int thirdVisibility = supportThirdpart(fragment.thirdLoginContainer) ? View.VISIBLE : View.GONE;
                fragment.spaceAgreement.setVisibility(thirdVisibility);

                setViewHeight(fragment.requireContext(), fragment.spaceTop, 66);
                setViewHeight(fragment.requireContext(), fragment.oneClickSpace, 90);
                setViewHeight(fragment.requireContext(), fragment.trafficSpace, 16);
                setViewHeight(fragment.requireContext(), fragment.otherSpace, 50);
                setViewHeight(fragment.requireContext(), fragment.space2, 120);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreement, 88);
            }
        },
        HALF_LOGIN_GET_NUMBER("电话卡一键登陆") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.pageStyle)) {
                    return;
                }
                fragment.spaceTop.setVisibility(View.VISIBLE);
                fragment.messageSpace.setVisibility(View.GONE);
                fragment.trafficSpace.setVisibility(View.GONE);
                // With no local SIM cards the one-click spacer is hidden again right after being
                // shown.
                int simInfoSize = fragment.oneKeyViewModel.localSimCards.size();
                Logger2.i("HalfLoginFragment", "sim info is =" + simInfoSize);
                fragment.oneClickSpace.setVisibility(View.VISIBLE);
                if (simInfoSize <= 0) {
                    fragment.oneClickSpace.setVisibility(View.GONE);
                }
                fragment.otherSpace.setVisibility(View.VISIBLE);
                fragment.space2.setVisibility(View.VISIBLE);
                boolean thirdVisibility = supportThirdpart(fragment.thirdLoginContainer);
                fragment.spaceAgreement.setVisibility(thirdVisibility ? View.VISIBLE : View.GONE);
                setViewHeight(fragment.requireContext(), fragment.spaceTop, 70);
                setViewHeight(fragment.requireContext(), fragment.oneClickSpace, 91);
                setViewHeight(fragment.requireContext(), fragment.otherSpace, 50);
                setViewHeight(fragment.requireContext(), fragment.space2, 120);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreement, 88);
            }
        },
        HALF_LOGIN_NO_NUMBER("上行卡一键登陆") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.pageStyle)) {
                    return;
                }
                fragment.spaceTop.setVisibility(View.VISIBLE);
                fragment.messageSpace.setVisibility(View.GONE);
                fragment.trafficSpace.setVisibility(View.GONE);
                fragment.oneClickSpace.setVisibility(View.VISIBLE);
                fragment.otherSpace.setVisibility(View.VISIBLE);
                fragment.space2.setVisibility(View.VISIBLE);
                boolean thirdVisibility = supportThirdpart(fragment.thirdLoginContainer);
                fragment.spaceAgreement.setVisibility(thirdVisibility ? View.VISIBLE : View.GONE);
                setViewHeight(fragment.requireContext(), fragment.space2, 120);
                setViewHeight(fragment.requireContext(), fragment.spaceTop, 9);
                setViewHeight(fragment.requireContext(), fragment.oneClickSpace, 85);
                setViewHeight(fragment.requireContext(), fragment.otherSpace, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreement, 88);
                setViewHeight(fragment.requireContext(), fragment.trafficSpace, 9);
            }
        },
        HALF_BIND_TRAFFIC("流量卡一键绑定") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.pageStyle)) {
                    return;
                }
                fragment.spaceTop.setVisibility(View.VISIBLE);
                fragment.messageSpace.setVisibility(View.GONE);
                fragment.trafficSpace.setVisibility(View.VISIBLE);
                fragment.trafficSpace.setVisibility(View.VISIBLE);
                fragment.oneClickSpace.setVisibility(View.VISIBLE);
                fragment.otherSpace.setVisibility(View.VISIBLE);
                fragment.space2.setVisibility(View.GONE);
                fragment.spaceAgreement.setVisibility(View.VISIBLE);

                setViewHeight(fragment.requireContext(), fragment.spaceTop, 66);
                setViewHeight(fragment.requireContext(), fragment.oneClickSpace, 90);
                setViewHeight(fragment.requireContext(), fragment.otherSpace, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreement, 80);
            }
        },
        HALF_BIND_GET_NUMBER("本机号码一键绑定") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.pageStyle)) {
                    return;
                }
                int simInfoSize = fragment.oneKeyViewModel.localSimCards.size();
                Logger2.d("HalfLoginFragment", "sim info is =" + simInfoSize);
                if (null != fragment.oneClickSpace) {
                    fragment.oneClickSpace.setVisibility(View.VISIBLE);
                }
                if (simInfoSize <= 0) {
                    if (null != fragment.oneClickSpace) {
                        fragment.oneClickSpace.setVisibility(View.GONE);
                    }
                }
                setViewsVisibility(View.VISIBLE, fragment.spaceTop, fragment.spaceAgreement, fragment.otherSpace, fragment.spaceTop);
                setViewsVisibility(View.GONE, fragment.space2, fragment.messageSpace, fragment.trafficSpace);

                setViewHeight(fragment.requireContext(), fragment.spaceTop, 70);
                setViewHeight(fragment.requireContext(), fragment.oneClickSpace, 91);
                setViewHeight(fragment.requireContext(), fragment.otherSpace, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreement, 80);
            }
        },
        HALF_BIND_NO_NUMBER("上行卡一键绑定") {
            @Override
            public void switchSpace(HalfLoginFragment fragment) {
                if (!"B".equals(fragment.pageStyle)) {
                    return;
                }
                setViewsVisibility(View.VISIBLE, fragment.spaceAgreement, fragment.otherSpace, fragment.oneClickSpace, fragment.spaceTop);
                setViewsVisibility(View.GONE, fragment.space2, fragment.trafficSpace, fragment.messageSpace);

                setViewHeight(fragment.requireContext(), fragment.spaceTop, 15);
                setViewHeight(fragment.requireContext(), fragment.oneClickSpace, 82);
                setViewHeight(fragment.requireContext(), fragment.otherSpace, 50);
                setViewHeight(fragment.requireContext(), fragment.spaceAgreement, 80);
            }
        };
        String title;

        HalfLoginSpaceMode(String title) {
            this.title = title;
        }

        /**
         * Multiplies before dividing, so integer division truncates before conversion: 66 gives
         * 2376 / 108 = 22, 90 gives 30, 120 gives 40, and 88 gives 3168 / 108 = 29.
         */
        private int dpToPx(int dp, Context context) {
            return LocaleResources.dip2px(context, dp * 36 / 108);
        }

        /**
         * Null views are skipped; a non-null view must already have layout params.
         */
        public void setViewHeight(Context context, View view, int heightDp) {
            if (null == view) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = dpToPx(heightDp, context);
            view.setLayoutParams(layoutParams);
        }

        /**
         * Null entries are skipped, so a missing spacer does not stop the others.
         */
        public void setViewsVisibility(int visibility, View... views) {
            for (View view : views) {
                if (null == view) {
                    continue;
                }
                view.setVisibility(visibility);
            }
        }

        // 沿第一个子 View 向下查找海外三方登录布局，且其中有内容
        public boolean supportThirdpart(ViewGroup thirdLoginContainer) {
            // Any level without children, or whose first child is not a ViewGroup, gives false.
            // For example, a container whose first child leads to the overseas group holding two
            // buttons gives true, while an empty overseas group gives false. The container's own
            // id is never compared.
            ViewGroup group = thirdLoginContainer;
            while (true) {
                if (group.getChildCount() <= 0) {
                    return false;
                }
                View vg = group.getChildAt(0);
                if (!(vg instanceof ViewGroup)) {
                    return false;
                }
                group = (ViewGroup) vg;
                if (group.getId() == R.id.account_login_oversea) {
                    break;
                }
            }
            return group.getChildCount() > 0;
        }


        /**
         * Every constant implements it.
         */
        abstract void switchSpace(HalfLoginFragment fragment);
    }

    /**
     * 注册需要的 fragment 的结果监听
     */
    private void registerFragmentListeners() {
        // verify confirm
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, (requestKey, result) -> onVerifyConfirm(requestKey, result));

        // The picker's chosen position comes back under its own key, select_result, which
        // onSimSelected reads.
        getParentFragmentManager().setFragmentResultListener("select_result", this, (requestKey, result) -> onSimSelected(requestKey, result));

        getParentFragmentManager().setFragmentResultListener("refresh_half_login_status", this, (requestKey, result) -> onRefreshStatus(requestKey, result));

        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_SUCCESS", this, (requestKey, result) -> onNotifySuccess(requestKey, result));

        getParentFragmentManager().setFragmentResultListener("NOTIFY_OPT_RESULT_ERROR", this, (requestKey, result) -> onNotifyError(requestKey, result));

        Logger2.i("HalfLoginFragment", "onCreate");
    }

    /**
     * 登录结果打点
     */
    private void traceLoginResult(Object result, String errorMsg) {
        // result is either an error code or an empty string for success;
        // AccountProvider.formatResult combines it with the message for the bind or login trace.
        if (isThirdBinding()) {
            uploadTrace(LoginHalfTrace.thirdSelfBindBtn(pageType, AccountProvider.formatResult(result, errorMsg)));
        } else {
            uploadTrace(LoginHalfTrace.selfLoginBtn(pageType, AccountProvider.formatResult(result, errorMsg)));
        }
    }

    /**
     * 根据本机卡数量刷新号码和切换卡按钮
     */
    private void refreshSimCard() {
        // With no cards the number, switch button and card icon are hidden. With one card the
        // number shows without switching. With two or more, the tag picks the card (0 on first
        // use) and selectedIndex follows it. Each shown card also sets countryCodeText and,
        // through formatPhoneNumber, the session mobile.
        List<LocalSimCardBean> simCardBeans = oneKeyViewModel.localSimCards;
        int simInfoSize = simCardBeans.size();
        Logger2.d("HalfLoginFragment", "switchCard sim info is =" + simInfoSize);
        trafficText.setVisibility(View.GONE);
        switchCardButton.setVisibility(View.VISIBLE);
        switchImage.setVisibility(View.VISIBLE);
        if (simInfoSize == 0) {
            switchCardButton.setVisibility(View.GONE);
            phoneNumberText.setVisibility(View.GONE);
            switchImage.setVisibility(View.GONE);
        } else if (simInfoSize == 1) {
            LocalSimCardBean localSimCardBean = simCardBeans.get(0);
            // countryCodeText is built as "+" plus the card's country code; the SMS login, the
            // register checks and checkCurrentPhone send it.
            countryCodeText = "+" + localSimCardBean.mCountryCode;
            switchCardButton.setVisibility(View.GONE);
            phoneNumberText.setText(formatPhoneNumber(localSimCardBean.mPhone, localSimCardBean.mCountryCode));
            switchImage.setVisibility(View.GONE);
        } else {
            int currentIndex = 0;
            Object tag = switchCardButton.getTag();
            if (null == tag) {
                switchCardButton.setOnClickListener(this);
                switchCardButton.setTag(currentIndex);
            } else {
                currentIndex = (Integer) tag;
            }
            oneKeyViewModel.selectedIndex = currentIndex;
            LocalSimCardBean localSimCardBean = simCardBeans.get(currentIndex);
            // Index 1 shows the second-card icon; any other index shows the first.
            int imgRes = currentIndex == 1 ? R.mipmap.icon_onekey_card_two : R.mipmap.icon_onekey_card_one;
            countryCodeText = "+" + localSimCardBean.mCountryCode;
            phoneNumberText.setText(formatPhoneNumber(localSimCardBean.mPhone, localSimCardBean.mCountryCode));
            switchImage.setImageResource(imgRes);
        }
    }

    /**
     * Only results from third_account_register are traced, as bind success.
     */
    private void onNotifySuccess(String requestKey, Bundle result) {
        String from = result.getString("notify_opt_from");
        if ("third_account_register".equals(from)) {
            uploadTrace(LoginHalfTrace.thirdSelfBindBtn(pageType, "success"));
        }
    }


    /**
     * Only results from third_account_register are traced, with the code and message formatted
     * together.
     */
    private void onNotifyError(String requestKey, Bundle result) {
        String from = result.getString("notify_opt_from");
        if ("third_account_register".equals(from)) {
            String errorMsg = result.getString("result");
            int errorCode = result.getInt("code");
            uploadTrace(LoginHalfTrace.thirdSelfBindBtn(pageType, AccountProvider.formatResult(errorCode, errorMsg)));
        }
    }


    /**
     * Storing the bundle switches to binding mode. Workflow 100 skips the bind view and opens
     * registration with the bind token. Any other workflow shows the bind view and traces it.
     */
    private void onThirdResult(String requestKey, Bundle result) {
        thirdLoginBundle = result;
        final int thirdCurWorkFlow = result.getInt("ThirdCurWorkflow", 0);
        if (thirdCurWorkFlow == 100) {
            HalfLoginFragmentDirections.ActionFragmentLoginSetPdBirthday argument = HalfLoginFragmentDirections.actionFragmentLoginSetPdBirthday(pageType, getBindToken(), "one_key_register", false);
            NavController navController = findNavController();
            navController.navigate(argument);
        } else {
            showThirdBindView();
            uploadTrace(LoginHalfTrace.thirdSelfBind(pageType, pageStyle));
        }

    }

    /**
     * 展示第三方场景页面
     */
    private void showThirdBindView() {
        // Switches the title, message and other-account button to binding wording, hides the
        // third-party container and shows the agreement spacer, then recalculates spacing and
        // stops loading.
        titleText.setText(getText(R.string.third_login_account_binding));
        messageText.setVisibility(View.VISIBLE);
        accountLoginButton.setText(getText(R.string.half_screen_other_number_of_binding));
        oneClickLoginButton.setButtonDisableColor(ContextCompat.getColor(requireContext(), R.color.nx_color_primary_color));
        thirdLoginContainer.setVisibility(View.GONE);
        spaceAgreement.setVisibility(View.VISIBLE);
        messageSpace.setVisibility(View.GONE);
        switchLayoutByMode();
        setLoading(false);
    }

    /**
     * The traffic page needs trafficBean for its number and operator text. The SIM page refreshes
     * the card display after setting spacing. one_key_login hides the number row and shows the SMS
     * charge reminder. Any other page type changes nothing.
     */
    private void switchLayoutByMode() {
        if ("traffic_login_register".equals(pageType)) {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            phoneNumberText.setText(trafficBean.number);
            switchImage.setVisibility(View.GONE);
            switchCardButton.setVisibility(View.GONE);
            trafficText.setText(getString(R.string.account_traffic_privacy1, trafficBean.operatorName));
            trafficText.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);

            if (isThirdBinding()) {
                messageSpace.setVisibility(View.VISIBLE);
                messageText.setText(getText(R.string.half_screen_bind_phone_for_security));
                HalfLoginSpaceMode.HALF_BIND_TRAFFIC.switchSpace(this);
            } else {
                messageSpace.setVisibility(View.GONE);
                HalfLoginSpaceMode.HALF_LOGIN_TRAFFIC.switchSpace(this);
            }
        } else if ("one_key_login_register".equals(pageType)) {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
            if (isThirdBinding()) {
                messageSpace.setVisibility(View.VISIBLE);
                messageText.setText(getText(R.string.half_screen_bind_phone_for_security));
                HalfLoginSpaceMode.HALF_BIND_GET_NUMBER.switchSpace(this);
            } else {
                messageSpace.setVisibility(View.GONE);
                HalfLoginSpaceMode.HALF_LOGIN_GET_NUMBER.switchSpace(this);
            }
            refreshSimCard();
        } else if ("one_key_login".equals(pageType)) {
            phoneNumberLayout.setVisibility(View.GONE);
            trafficText.setVisibility(View.GONE);
            messageSpace.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(getText(R.string.half_screen_sms_charge_reminder));
            if (isThirdBinding()) {
                HalfLoginSpaceMode.HALF_BIND_NO_NUMBER.switchSpace(this);
            } else {
                HalfLoginSpaceMode.HALF_LOGIN_NO_NUMBER.switchSpace(this);
            }
        }
    }

    /**
     * In binding mode, an empty mobile in the result falls back to the full-screen third page with
     * FULL_SCREEN set; otherwise the original mobile is bound by phone. In login mode, the
     * result's token goes to checkMobile with an observer carrying the original mobile. Errors are
     * shown as failures.
     */
    private void onPollingResult(Resource<OneKeyCheckRandCodeBean.Result> result) {
        if (Resource.isSuccessed(result.status) && result.data != null) {
            Logger2.i("HalfLoginFragment", "poll success");
            if (isThirdBinding()) {
                if (TextUtils.isEmpty(result.data.getMobile())) {
                    thirdLoginBundle.putBoolean("FULL_SCREEN", true);
                    routerService.a("/third_login/third_login_page").with(thirdLoginBundle).navigation(requireActivity(), 10001);
                } else {
                    String phone = result.data.getOriginalMobile();
                    bindByPhone(phone, "");
                }
            } else {
                oneKeyViewModel.checkMobile(result.data.getProcessToken(), "").observe(this, createOneKeyCheckObserver(result.data.getOriginalMobile()));
            }
        } else if (Resource.isError(result.status)) {
            showFailure(result.message, result.code);
        }
    }
}
