/*
 * A bottom-sheet login dialog in which the user enters a one-time code sent by SMS, voice,
 * WhatsApp or email, then logs in with it. onCreate builds the view models and the verification
 * observers; onCreateDialog inflates the panel and calls initView, which on a fresh start requests
 * the first code. mSendObserver handles each send result: it swaps mTempToken for the server's
 * next process token, starts the 60-second resend countdown and listens for an SMS-delivered code.
 * A full code, whether typed or auto-filled, or a tap on Next calls login, whose result
 * mUserObserver routes to success, unfreeze, web verification, the verification SDK or the
 * set-password screens. loginPanelType, the Next button's tag, mTempToken and mErrorData are the
 * state these paths share.
 */
package com.platform.usercenter.ui.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragmentDirections;
import com.platform.usercenter.ui.login.upgrade.UpgradeObserver;
import com.platform.usercenter.utils.AcTitleUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.UpgradeViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

import javax.inject.Inject;

/**
 * 验证码登录弹窗
 */
@VisitPage(pid = "AccountVerifyCodeLoginFragment")
@IgnoreTrace
public class AccountVerifyCodeLoginFragment extends BaseInjectDialogFragment implements View.OnClickListener {

    /**
     * Serves as the log tag and as the page name handed to every FragmentInjector lifecycle hook
     * below; TRACE_TAG prefixes it for session trace events.
     */
    public static final String TAG = "AccountVerifyCodeLoginFragment";
    private static final String TRACE_TAG = "Account_Login_" + TAG;

    /**
     * Delivery channel names passed to sendCode and kept in loginPanelType; TYPE_SMS is the
     * default channel and the one switched to when the server reports a downgrade.
     */
    private static final String TYPE_SMS = "SMS";
    private static final String TYPE_VOICE = "VOICE";

    /**
     * Bundle key that initView reads, when a saved state exists, to restore the process token
     * instead of requesting a new code.
     */
    private static final String OUT_TMP_PROCESS_TOKEN = "out_tmp_process_token";
    /**
     * Resend countdown in milliseconds; with the 1000 ms interval in initVoiceListener the button
     * shows whole seconds counting down from about 60 before onFinish re-enables it.
     */
    private static final int RESENG_TOTAL_TIME = 60000;
    /**
     * 有冲突结果码
     */
    private static final int SECONDARY_NUMBER_1112007 = 1112007;
    public static final String KEY_GOTO_REGISTER = "key_goto_register";
    public static final String KEY_NEW_REGISTER = "key_new_register";
    /**
     * Read by the H5_NEW_REGISTER_KEY result listener in onCreate to get the process token passed
     * to goToSetPD.
     */
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    public static final String KEY_OPERATE_TYPE = "key_operate_type";
    /**
     * RESULT is the parent fragment manager result key that carries an SMS-read code under CODE;
     * its listener is only registered after a successful SMS send.
     */
    private static final String CODE = "code";
    private static final String RESULT = "result";
    public static final String KEY_RESULT = "key_result";
    /**
     * Injected factory used for every view model in this dialog and also handed to each
     * H5SmsUpLoginObserver.
     */
    @Inject
    ViewModelProvider.Factory mFactory;
    private SessionViewModel mSessionViewModel;
    private GetUrlViewModel mGetUrlViewModel;
    private AccountLoginHeadView mAccountLoginHeadView;
    private TextView mloginPanelTip;
    private TextView mSendVerifyCode;
    private COUIButton mNextBtn;
    /**
     * Last successful send result; its code length drives auto-login in the input listener, so
     * auto-login stays off until a send has succeeded.
     */
    private SendVerifyCodeLoginBean.SendVerifyCodeLoginResult mTempSendResult;
    /**
     * Process token used by login and the upstream-SMS flow; initView seeds it from the session or
     * the saved state, and each successful send replaces it with the server's next process token.
     */
    private String mTempToken;
    /**
     * Built in onCreateDialog; provides the dialog, its root view, and the panel height reset on
     * configuration changes.
     */
    private BottomDialogType wrapper;
    private VerificationCodeInputView mVerifyCodeView;
    /**
     * Set when an SMS-read code arrives through the RESULT listener; reported as "1"/"0" by
     * getAutomatic and cleared by resetLoginPanelTip whenever a non-SMS channel is shown.
     */
    private boolean mIsReceiveSms = false;

    /**
     * Current delivery channel; it picks the tip text, the trace type and what sendCode requests,
     * and any value other than VOICE, WHATSAPP or SMS gets the email tip.
     */
    private String loginPanelType;
    @Inject
    ARouter mRouter;
    /**
     * Created in initVoiceListener and cancelled and nulled in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;//计时器
    /**
     * mIsOverSeaOP hides the header's right button; the next three flags go to showHelpComponent,
     * and mStaticUrl goes to NotReceiveVerifyObserver.
     */
    @Inject
    boolean mIsOverSeaOP;
    @Inject
    boolean mIsFeedback;
    @Inject
    boolean mIsExp;
    @Inject
    boolean mHasWesternEurope;
    @Inject
    String mStaticUrl;
    private ViewGroup accountLoginPrivacyAndHelpView;

    public AccountVerifyCodeLoginFragment() {
    }

    /**
     * redirectType value that, for the bind-phone error, makes the redirect URL open in an
     * external browser.
     */
    private static final String BROWSER = "BROWSER";
    private LoginViewModel mLoginViewModel;
    private RegisterViewModel mRegisterViewModel;
    private UnfreezeLoginObserver mUnfreezeLoginObserver;
    /**
     * Created lazily, either when a send fails with a code accepted by checkCode or when the user
     * picks INBOUND_SMS; every sendCode clears it, and while it is non-null, web and SDK
     * verification results go to it instead of the normal login path.
     */
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    private VerifyViewModel mVerifyViewModel;
    private NotReceiveVerifyObserver mNotReceiveVerifyObserver;
    /**
     * Code captured from the input just before it is cleared on a login error, so that later
     * verification callbacks can resubmit it.
     */
    private String mVerifyCode;
    private ReceiveSmsObserver mSmsObserver;
    private VerifySDKObserver mVerifySDKObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;
    private VerifyWebObserver mVerifyWebObserver;
    /**
     * True while a login started by completing the code input is running; it controls the
     * auto-login progress and is reset on success or error.
     */
    private boolean isAutomaticLogin;
    /**
     * Set by the resend button so that the next send result also reports the resend trace; cleared
     * once that trace is sent.
     */
    private boolean isResend;
    /**
     * Redirect data from the latest login error; mVerifyWeb uses its register and login tokens
     * when the web verification returns.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private View globalView;
    private UpgradeObserver mUpgradeObserver;
    /**
     * "success", or the code and message of the latest send failure, reported when the header's
     * cancel button is tapped; empty until the first send result.
     */
    private String lastResultID = "";

    /**
     * Handed to every H5SmsUpLoginObserver; only a "needRegister" outcome acts, routing to
     * goToSetPD with the register token from the result.
     */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = (H5SmsUpLoginResult result) -> {
        if ("needRegister".equals(result.getVerifyOperateType())) {
            goToSetPD(result.getRegisterProcessToken());
        }
    };

    /**
     * Called by NotReceiveVerifyObserver with the channel the user chose; the parameter shadows
     * the field, so this.loginPanelType means the field, and channels outside the four listed are
     * only traced.
     */
    private final Callback<String> netReceiveVerifyCodeCall = loginPanelType -> {
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.h5NotReceiveCodeEnd(TRACE_TAG, loginPanelType), sessionContext);
        if (loginPanelType.equals("WHATSAPP") || loginPanelType.equals("VOICE")
                || loginPanelType.equals(TYPE_SMS) || loginPanelType.equals("INBOUND_SMS")) {
            UCLogUtil.d(TAG, "type:" + loginPanelType + ",loginPanelType:" + this.loginPanelType);
            // INBOUND_SMS leaves loginPanelType unchanged and sends no code; it only frees the
            // resend button and hands over to the upstream-SMS web flow.
            if (loginPanelType.equals("INBOUND_SMS")) {
                // 1. inbound sms
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
                jumpToH5UpSendMsg();
                return;
            }
            // 2.SMS,VOICE,WHATSAPP
            this.loginPanelType = loginPanelType;
            mNextBtn.setTag(this.loginPanelType);
            resetLoginPanelTip();
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
            sendCode(this.loginPanelType);
        }

    };

    /**
     * 登录验证结果回调
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent result) {
            if (result == null) {
                UCLogUtil.i("handlerWebViewData result is null");
                return;
            }

            // The active upstream-SMS flow takes the result entirely, so the trace and the routing
            // below are skipped.
            if (mH5SmsUpLoginObserver != null) {
                mH5SmsUpLoginObserver.handlerWebData(result);
                return;
            }
            // For tracing only, success means that a ticket was returned.
            boolean isSuccess = result.ticketNo != null;
            h5EndTrace(result, isSuccess);
            ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
            if ("startVerifySys".equals(result.operateValidationMethodType)) {
                //启动二次验证
                String processToken = result.processToken;
                mVerifySDKObserver.launch(processToken, "ONEKEY-LOGIN-SECOND-MOBILE", sessionContext);
            } else if (!TextUtils.isEmpty(result.operateValidationMethodType) && "upgradeLogin".equals(result.operateValidationMethodType) && !TextUtils.isEmpty(result.ticketNo)) {
                UCLogUtil.i(TAG, "result.operateValidationMethodType=" + result.operateValidationMethodType);
                //升级验证
                mUpgradeObserver.upgradeLogin("verify_code_auto_login", mSessionViewModel.mUserName, result.ticketNo, sessionContext);
            } else if (mErrorData != null) {
                String verifyOperateType = result.verifyOperateType;
                if (TextUtils.equals("needRegister", verifyOperateType)) {
                    //需要走注册流程
                    goToSetPD(mErrorData.registerProcessToken);

                } else {
                    // Without a ticket there is nothing to log in with, so this outcome only logs.
                    if (TextUtils.isEmpty(result.ticketNo)) {
                        UCLogUtil.w(TAG, "result is " + verifyOperateType);
                        return;
                    }
                    //登录
                    login(mErrorData.loginProcessToken, result.ticketNo, mVerifyCode);
                }
            }

        }

        @Override
        public void failedCallBack(UserLoginVerityEvent result) {
            h5EndTrace(result, false);
        }
    };

    /**
     * 发送短信回调
     */
    private final Observer<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> mSendObserver = (result) -> {
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        if (Resource.isSuccessed(result.status) && result.data != null) {
            if (sessionContext != null) {
                if (mSessionViewModel.mNeedUpgrade) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendUpgradeVerifyCodeResponse(TRACE_TAG, "sendReduceMsg = " + result.data.getSendReduceMsg(), "", "success"), sessionContext);
                } else {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendLoginVerifyCodeResponse(TRACE_TAG, "sendReduceMsg = " + result.data.getSendReduceMsg(), "", "success"), sessionContext);
                }
            }
            this.mTempSendResult = result.data;
            mTempToken = mTempSendResult.getNextProcessToken();
            // The requested channel is read from the tag before a downgrade can overwrite it, so a
            // VOICE request downgraded to SMS still starts only the timer and no SMS listener.
            String typeTmp = (String) mNextBtn.getTag();
            //支持短信降级
            if (!TextUtils.isEmpty(result.data.getSendReduceMsg())) {
                mNextBtn.setTag(TYPE_SMS);
                this.loginPanelType = TYPE_SMS;
                resetLoginPanelTip();
                toast(result.data.getSendReduceMsg());
                AccountTrace.INSTANCE.upload(LoginFullTrace.toast(result.data.getSendReduceMsg(), ""+result.data.getSendReduceCode()));
            } else {
                toast(R.string.ac_ui_common_str_sms_code_sent_please_check);
            }
            if (TextUtils.equals(typeTmp, TYPE_SMS)) {
                //短信监听
                getParentFragmentManager().setFragmentResultListener(RESULT, this, (key, bundle) -> {
                    mIsReceiveSms = true;
                    String code = bundle.getString(CODE, "");
                    mVerifyCodeView.setCode(code);
                });
                // The flag is true when the username matches the simple email pattern, and it is
                // passed to the SMS observer together with the expected code length.
                boolean isShowSoftKey = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
                mSmsObserver.launch(result.data.getCodeLength(), isShowSoftKey);
                mCountDownTimer.start();
                //显示输入法键盘
                showSoftInput();
            } else {
                // The countdown starts after every successful send, whatever the channel.
                mCountDownTimer.start();
            }
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(this.loginPanelType), "success", "login"));
            if (isResend) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(this.loginPanelType), "success", getAutomatic(), "login"));
                isResend = false;
            }
            lastResultID = "success";
        } else if (Resource.isError(result.status)) {
            if (sessionContext != null) {
                if (mSessionViewModel.mNeedUpgrade) {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendUpgradeVerifyCodeResponse(TRACE_TAG, "", String.valueOf(result.code), "fail"), sessionContext);
                } else {
                    AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendLoginVerifyCodeResponse(TRACE_TAG, "", String.valueOf(result.code), "fail"), sessionContext);
                }
            }
            // Codes accepted by checkCode move to the upstream-SMS flow with the server message
            // and the current mTempToken, which is unchanged because only a successful send
            // replaces it.
            if (H5SmsUpLoginObserver.checkCode(result.code)) {
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory, false, mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(result.message, mTempToken, "INBOUND_SMS_LOGIN", sessionContext);
            } else {
                toast(result.message);
            }
            // The code and the message are concatenated without a separator, e.g. code 500 and
            // message "busy" give "500busy".
            String resultID = result.code + result.message;
            lastResultID = resultID;
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(this.loginPanelType), resultID, "login"));
            if (isResend) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(this.loginPanelType), resultID, getAutomatic(), "login"));
                isResend = false;
            }
        }
    };

    /**
     * 验证结果回调
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent result) {
            final boolean isSuccess = result != null && result.ticketNo != null && result.processToken != null;
            h5EndTrace(result, isSuccess);
            if (isSuccess) {
                // While the upstream-SMS flow is active it takes the verified result instead of
                // the direct login below.
                if (mH5SmsUpLoginObserver != null) {
                    mH5SmsUpLoginObserver.handlerWebData(result);
                    return;
                }
                //登录
                login(result.processToken, result.ticketNo, mVerifyCode);
            } else {
                UCLogUtil.i(TAG, "full screen login verify error");
            }
        }

        @Override
        public void failedCallBack(UserLoginVerityEvent result) {
            h5EndTrace(result, false);
        }
    };

    /**
     * 验证登录回调
     */
    private final Observer<Resource<UserInfo>> mUserObserver = (result) -> {
        loginStatistics(result);
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        if (Resource.isSuccessed(result.status) && result.data != null) {
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isSuccessed");
            if (sessionContext != null) {
                AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeLoginResponse(TRACE_TAG, "", "success"), sessionContext);
                sessionContext.setResult("success");
            }
            //成功
            if (isAutomaticLogin) {
                KeyboardUtils.hideSoftKeyboard(globalView);
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.login_str_automatically_logining, false,
                        UCRuntimeEnvironment.isOrange));
                isAutomaticLogin = false;
            }
            // Setting the completion flag on the activity-scoped session view model is what moves
            // the login flow on from this dialog.
            mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_login", result.data);
            mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(this.loginPanelType), "success", getAutomatic(), "login"));
        } else if (Resource.isLoading(result.status)) {
            //加载中
            if (isAutomaticLogin) {
                KeyboardUtils.hideSoftKeyboard(globalView);
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.login_str_automatically_logining, true,
                        UCRuntimeEnvironment.isOrange));
                AccountTrace.INSTANCE.upload(LoginRegisterTrace.autoLoginDialog());
            }
            //统计
            AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(this.loginPanelType), "loading", getAutomatic(), "login"));
        } else if (Resource.isError(result.status)) {
            //错误
            UCLogUtil.i(TAG, "verifyValidateCodeLogin#isError");
            if (sessionContext != null) {
                AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeLoginResponse(TRACE_TAG, String.valueOf(result.code), "fail"), sessionContext);
                sessionContext.setResult("fail");
                sessionContext.setErrorCode(String.valueOf(result.code));
            }
            if (isAutomaticLogin) {
                KeyboardUtils.hideSoftKeyboard(globalView);
                mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.login_str_automatically_logining, false,
                        UCRuntimeEnvironment.isOrange));
                isAutomaticLogin = false;
            }
            // The code is saved before clearing so that mVerifyWeb or mVerifySDK can resubmit it
            // after a second verification, and clearing lets the user type again.
            mVerifyCode = mVerifyCodeView.getCode();
            mVerifyCodeView.clearCode();
            // Only the final else reports the login-button trace; most branches that need
            // result.data show the message and stop when it is null.
            if (result.code == 3018) {
                UCLogUtil.i(TAG, "FROZEN_ERROR_CODE#isError");
                //账号冻结
                if (result.data != null) {
                    // Resets the countdown before starting the unfreeze flow; with null data this
                    // branch returns silently, without a toast.
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                    //账号冻结
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.accountFrozen(TRACE_TAG), sessionContext);
                    mUnfreezeLoginObserver.launch(result.data.mFreezeErrorData);
                }
                return;

            } else if (result.code == SECONDARY_NUMBER_1112007) {
                //号码有冲突
                if (result.data == null) {
                    UCLogUtil.i(TAG, "result.data is null");
                    toast(result.message);
                    return;
                }
                // Stored so that mVerifyWeb can use the register or login token from it when the
                // web page returns.
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                UCLogUtil.i(TAG, "secondary_number_allocation#isError");
                String url4H5 = mErrorData.redirectUrl;
                mVerifyWebExtObserver.launch(getContext(), url4H5, sessionContext);

            } else if (result.code == 1112014) {
                //绑定手机号验证
                UCLogUtil.i(TAG, "bind_phone_code_1112014#isError");
                if (result.data == null) {
                    UCLogUtil.i(TAG, "BIND_PHONE_CODE_1112014 is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                // Only a BROWSER redirect with a non-empty URL opens anything; other redirect
                // types show nothing.
                if (TextUtils.equals(BROWSER, mErrorData.redirectType)) {
                    if (!TextUtils.isEmpty(mErrorData.redirectUrl)) {
                        UCLogUtil.i(TAG, "show url BROWSER_TYPE#isError");
                        openBrowser(mErrorData.redirectUrl);
                    }
                }
            } else if (result.code == 4610412) {
                if (result.data == null) {
                    toast(result.message);
                    return;
                }
                // Hands the validate-system token to the verification SDK under the "LV2-TOKEN"
                // scene; its result arrives in mVerifySDK.
                String processToken = result.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(processToken, "LV2-TOKEN", sessionContext);
            } else if (result.code == 1112006) {
                //NO_PASSWORD_ACCOUNT_1112006
                UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006#isError");
                if (result.data == null) {
                    UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006 is null");
                    toast(result.message);
                    return;
                }
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                // Marks the session as a no-password login and makes the error's login token the
                // session process token before navigating to set-password.
                mSessionViewModel.mFrom = "no_pass_login";
                mSessionViewModel.mProcessToken = mErrorData.loginProcessToken;
                findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);

            } else if (result.code == 1116001) {
                // 二次验证
                if (result.data == null) {
                    UCLogUtil.i(TAG, "NO_PASSWORD_ACCOUNT_1112006 is null");
                    toast(result.message);
                    return;
                }
                // The SDK result arrives in mVerifySDK, which logs in with the token and ticket it
                // returns.
                String processToken = result.data.mSecondRedirectUrlErrorData.validateSystemProcessToken;
                mVerifySDKObserver.launch(processToken, "ONEKEY-LOGIN-SECOND-VALIDATE", sessionContext);

            } else if (result.code == 1112019) {
                // 账号选择冲突
                UCLogUtil.i(TAG, "go account choose conflict");
                if (result.data == null) {
                    toast(result.message);
                    return;
                }
                // Stored for mVerifyWeb, which receives the account-choice page's result.
                mErrorData = result.data.mSecondRedirectUrlErrorData;
                mVerifyWebObserver.launch(requireActivity(), mErrorData.redirectUrl, true);

            } else {
                toast(result.message);
                AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(this.loginPanelType), result.code + result.message, getAutomatic(), "login"));
            }
        }
    };

    /**
     * 是否自动读取短信框
     */
    private String getAutomatic() {
        return mIsReceiveSms ? "1" : "0";
    }

    /**
     * Sessions with show type "full_register" ignore the token, set mFrom and go to the age, area
     * and password screen; all others go to the set-password/birthday screen with this source
     * label and the token.
     */
    private void goToSetPD(String processToken) {
        if (mSessionViewModel.mShowType.equals("full_register")) {
            mSessionViewModel.mFrom = "verify_code_auto_register";
            findNavController().navigate(NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(false));
        } else {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionFragmentLoginSetPd =
                    AccountRegisterSmsFragmentDirections.actionFragmentLoginSetPdBirthday("FROM_VERIFY_LOGIN_SECONDARY_NUMBER", processToken, false);
            findNavController().navigate(actionFragmentLoginSetPd);
        }
    }

    /**
     * A cancel code takes precedence over isSuccess in the reported result, and a null event is
     * reported as a failure with "result_is_null".
     */
    private void h5EndTrace(UserLoginVerityEvent event, boolean isSuccess) {
        if (event == null) {
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "", "result_is_null", "fail"),mSessionViewModel.getSessionContext());
        } else {
            String resultStr = "fail";
            if (event.code == ResponseEnum.VERIFY_RESULT_CODE_CANCEL.getCode()) {
                resultStr = "cancel";
            } else if (isSuccess) {
                resultStr = "success";
            }
            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyEnd(TRACE_TAG, "operValiMethType = " + event.operateValidationMethodType + "operType = "
                            + event.verifyOperateType, "" + event.code, resultStr)
                    , mSessionViewModel.getSessionContext());
        }

    }

    /**
     * Sets the business type that the mGetUrl observer in onCreate reads to decide toolbar
     * visibility, then traces the service button.
     */
    private void help() {
        mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
        AccountTrace.INSTANCE.upload(LoginFullTrace.serviceBtn("login_verify_code", "login"));
    }

    /**
     * 初始化控件
     */
    private void initView(View globalView, Bundle bundle) {
        this.globalView = globalView;
        loginPanelType = TYPE_SMS;
        if (getArguments() != null) {
            // The "KEY_RESET_LOGIN_PANEL" argument can preselect the channel; a missing key falls
            // back to SMS.
            loginPanelType = getArguments().getString("KEY_RESET_LOGIN_PANEL", TYPE_SMS);
        }
        mNextBtn = globalView.findViewById(R.id.account_login_business_btn);
        mVerifyCodeView = globalView.findViewById(R.id.verifyCode_et);
        mSendVerifyCode = globalView.findViewById(R.id.send_verify_code_tv);
        ViewEffectHelper.apply(mSendVerifyCode);
        mSendVerifyCode.setOnClickListener(this);
        mloginPanelTip = globalView.findViewById(R.id.tv_username);

        mAccountLoginHeadView = globalView.findViewById(R.id.account_login_head_view);
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLoginCancelBtn(GetOtpTypeViewModel.verifyType(AccountVerifyCodeLoginFragment.this.loginPanelType), lastResultID, getAutomatic(), "login"));
                // The close button sends a back key down and up to the dialog, so closing goes
                // through the dialog's normal back handling.
                getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }

            @Override
            public void onRightClickListener() {
                help();
            }
        });
        mAccountLoginHeadView.setTitle(AcTitleUtil.getBrandTitle(requireContext(), 1, getString(R.string.ac_account_boot_login_account)));
        AccountPrivacyHelpFragment.showHelpComponent(mAccountLoginHeadView, mIsFeedback, mIsExp, mHasWesternEurope);

        TextView accountNoReceiver = globalView.findViewById(R.id.account_no_receive_code);
        ViewEffectHelper.apply(accountNoReceiver);
        accountNoReceiver.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        // Empty input disables Next, and Next is enabled only at exactly 6 characters. Auto-login
        // starts separately when the length equals the server's code length, e.g. with a code
        // length of 4, typing 4 digits logs in while Next stays disabled.
        mVerifyCodeView.setOnInputListener(() -> {
            String verifyCode = mVerifyCodeView.getCode();
            if (TextUtils.isEmpty(verifyCode)) {
                mNextBtn.setEnabled(false);
            } else {
                mNextBtn.setEnabled(verifyCode.length() == 6);
                //自动登录流程
                if (mTempSendResult != null && verifyCode.length() == mTempSendResult.getCodeLength()) {
                    isAutomaticLogin = true;
                    login(mTempToken, "", verifyCode);
                }
            }
        });
        // Runs 300 ms later through the input view's queue; showSoftInput checks isAdded, so it
        // does nothing if the fragment is gone by then.
        mVerifyCodeView.postDelayed(() -> showSoftInput(), 300);

        if (mIsOverSeaOP) {
            mAccountLoginHeadView.setRightVisible(false);
        }

        // Opens the URL sent by a child confirmation under "URL_KEY" in the verification web page,
        // whose result reaches mVerifyWeb.
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY", this, (key, resultBundle) -> {
            mVerifyWebObserver.launch(requireContext(), resultBundle.getString("URL_KEY"), true);
        });
        // The timer must exist before the first send below, because mSendObserver starts it.
        initVoiceListener();
        resetLoginPanelTip();
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, (key, resultBundle) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.protocolBtn("login_verify_code", "login"));
        });
        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, (key, resultBundle) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.privacyBtn("login_verify_code", "login"));
        });
        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, (key, resultBundle) -> {
            AccountTrace.INSTANCE.upload(LoginFullTrace.whatHt("login_verify_code", "login"));
        });
        // A new instance keeps the session token and sends a code; a recreated instance restores
        // the saved token and does not resend.
        String token = mSessionViewModel.mProcessToken;
        if (bundle != null) {
            token = bundle.getString(OUT_TMP_PROCESS_TOKEN, token);
        } else {
            //走到这里，说明是第一次初始化
            mNextBtn.setTag(loginPanelType);
            sendCode(loginPanelType);
        }
        mTempToken = token;
    }

    /**
     * 重发验证码倒计时
     */
    private void initVoiceListener() {
        // Ticks disable the resend text and show the remaining seconds, e.g. 42 for 42000 ms left;
        // onFinish re-enables it with the resend label.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText(getResources().getString(R.string.ac_activity_register_button_timer,
                        millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                // Needed because getString requires an attached fragment, and onFinish is also
                // called by hand after cancel.
                if (!isAdded()) {
                    return;
                }
                mSendVerifyCode.setEnabled(true);
                mSendVerifyCode.setText(getString(R.string.ac_ui_activity_register_button_resend));
            }
        };
    }



    /**
     * Creates the upstream-SMS observer with the same arguments as the send-error path, then
     * launches it with the network-status tip string, the current token and the
     * FROM_NOT_RECEIVE_VERIFY source.
     */
    private void jumpToH5UpSendMsg() {
        if (mH5SmsUpLoginObserver == null) {
            mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this, mFactory,
                    false, mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver, h5SmsUpLoginResultCallback);
        }
        mH5SmsUpLoginObserver.launch(getString(R.string.ac_network_status_tips_no_connect),
                mTempToken, "INBOUND_SMS_LOGIN", "FROM_NOT_RECEIVE_VERIFY",
                mSessionViewModel.getSessionContext()
        );
    }

    /**
     * Gathers environment data first and sends the request from inside that observer, so it runs
     * when the environment data is emitted. Upgrade sessions verify through UpgradeObserver; the
     * others call verifyValidateCodeLogin, whose result goes to mUserObserver.
     */
    private void login(String token, String ticket, String verifyCode) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParamTrace -> {
            EnvInfo envInfo = new EnvInfo(getContext());
            envInfo.setEnvParam(envParamTrace);
            String username = mSessionViewModel.mUserName;
            String region = mSessionViewModel.mCountryCode;
            //用户名和验证码都不为空时才请求登录
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(verifyCode)) {
                if (mSessionViewModel.mNeedUpgrade) {
                    mUpgradeObserver.verifyUpgradeValidateCode(token, verifyCode, envInfo.toString(), mSessionViewModel.getSessionContext());
                } else {
                    mLoginViewModel.verifyValidateCodeLogin(username, region, token, verifyCode, ticket, envInfo.toString(), mSessionViewModel.getSessionContext()).observe(
                            AccountVerifyCodeLoginFragment.this, mUserObserver);
                }
            }
        });

    }

    /**
     * Called first in mUserObserver, so isAuto still shows whether this was an auto-login before
     * that observer resets the flag. Loading results return at once, and a username that isn't a
     * mobile number is traced as email.
     */
    private void loginStatistics(Resource<UserInfo> result) {
        if (Resource.isLoading(result.status)) {
            return;
        }
        String type = PatternUtils.isMobileNum(mSessionViewModel.mUserName) ? "phone" : "email";
        String isAuto = isAutomaticLogin ? "1" : "0";
        if (Resource.isSuccessed(result.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.autoLogin("success", isAuto, type));
        } else if (Resource.isError(result.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.autoLogin(result.code + "," + result.message, isAuto, type));
        } else if (Resource.isLoading(result.status)) {
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.autoLogin("loading", isAuto, type));
        }
    }

    /**
     * Any exception from parsing the URL or starting the view intent is logged and dropped.
     */
    private void openBrowser(String url) {
        try {
            Uri uri = Uri.parse(url);
            IPCInjector.injectStartActivity(this, new Intent(Intent.ACTION_VIEW, uri), "Account", "Login", "AccountVerifyCodeLoginFragment", "startActivity", false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Returns without a context because getString and the colours need one. It picks the tip for
     * the current channel, using the mailbox tip with an RTL-wrapped name for email usernames on
     * SMS, and styles the name inside it.
     */
    private void resetLoginPanelTip() {
        if (getContext() == null) {
            return;
        }
        // Emails are shown as is; phone numbers get the country calling code joined on.
        String name = showNumber(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        String format = "";

        switch (loginPanelType) {
            case "VOICE":
                mIsReceiveSms = false;
                format = getString(R.string.ac_ui_voice_send_tip, name);
                break;
            case "WHATSAPP":
                mIsReceiveSms = false;
                format = getString(R.string.ac_ui_whatsapp_send_label, name);
                break;
            case TYPE_SMS:
                if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName)) {
                    format = getString(R.string.ac_ui_mailbox_send_tip, AccountUtil.rtlString(name));
                } else {
                    format = getString(R.string.ac_ui_sms_send_tip, name);
                }
                break;
            default:
                mIsReceiveSms = false;
                format = getString(R.string.ac_ui_email_send_tip, name);
                break;

        }
        SpannableString spannableString = new SpannableString(format);
        // The spans cover the last occurrence of the displayed name inside the formatted tip.
        // 14 with true means 14 dp.
        int phoneLastIndex = format.lastIndexOf(name);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));
        spannableString.setSpan(colorSpan, phoneLastIndex, phoneLastIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("sans-serif-medium"),
                phoneLastIndex, phoneLastIndex + name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new AbsoluteSizeSpan(14, true),
                phoneLastIndex, phoneLastIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mloginPanelTip.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mloginPanelTip.setText(spannableString);
    }

    /**
     * Does nothing without a username. It clears the upstream-SMS observer so that verification
     * results go back to the normal path, and sends with the session process token rather than
     * mTempToken; both paths deliver to mSendObserver.
     */
    private void sendCode(String loginPanelType) {
        if (TextUtils.isEmpty(mSessionViewModel.mUserName)) {
            return;
        }
        resetLoginPanelTip();
        mH5SmsUpLoginObserver = null;
        if (mSessionViewModel.mNeedUpgrade) {
            mUpgradeObserver.sendUpgradeValidateCode(mSessionViewModel.mProcessToken, loginPanelType, mSendObserver, mSessionViewModel.getSessionContext());
        } else {
            mLoginViewModel.sendVerifyLoginCode(mSessionViewModel.mProcessToken, loginPanelType, mSessionViewModel.getSessionContext()).observe(this, mSendObserver);
        }
    }

    /**
     * Strings matching the simple email pattern are returned unchanged; everything else is joined
     * with the calling code for countryCode.
     */
    private String showNumber(String name, String countryCode) {
        String phoneOrEmail = name;
        if (!PatternUtils.matchEmailSimple(name)) {
            phoneOrEmail = AccountUtil.joinMobileCountryCallingCode(name, countryCode);
        }
        return phoneOrEmail;
    }

    /**
     * Focus is always requested, but the keyboard opens only when isSMSGranted returns true for
     * the email-or-not flag.
     */
    private void showSoftInput() {
        if (!isAdded()) {
            return;
        }
        mVerifyCodeView.getEditText().requestFocus();
        //根据短信权限决定是否弹出键盘
        if (mSmsObserver.isSMSGranted(PatternUtils.matchEmailSimple(mSessionViewModel.mUserName))) {
            KeyboardUtils.showSoftInput(mVerifyCodeView.getEditText());
        }
    }

    /**
     * Handles three views: "not received" opens the channel chooser, Next logs in with the current
     * token and no ticket, and resend tags the channel and requests a new code.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.account_no_receive_code) {
            ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.h5NotReceiveCodeStart(TRACE_TAG), sessionContext);
            AccountTrace.INSTANCE.upload(LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.verifyType(this.loginPanelType), getAutomatic(), "login"));
            mNotReceiveVerifyObserver.launch(netReceiveVerifyCodeCall);
        } else if (viewId == R.id.account_login_business_btn) {
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeLoginBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            String verifyCode = mVerifyCodeView.getCode();
            login(mTempToken, "", verifyCode);
        } else if (viewId == R.id.send_verify_code_tv) {
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.loginSendCodeBtn(TRACE_TAG), mSessionViewModel.getSessionContext());
            mNextBtn.setTag(loginPanelType);
            sendCode(loginPanelType);
            // Set so that the next send result in mSendObserver also reports the resend trace.
            isResend = true;
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "login"));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the bottom panel after a configuration change, since the dialog is kept.
        wrapper.reSetPanelHeight();
    }

    /**
     * Runs before onCreateDialog, so every observer and view model that initView and the callbacks
     * use exists by then. The session view model is activity-scoped and shared across screens; the
     * others are scoped to this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", TAG, getArguments());
        super.onCreate(savedInstanceState);
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeLoginView(TRACE_TAG), sessionContext);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory).get(RegisterViewModel.class);
        mVerifyViewModel = ViewModelProviders.of(this, mFactory).get(VerifyViewModel.class);
        // The no-password result comes through the child fragment manager, while the new-register
        // result comes through the parent one.
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY", this, (key, bundle) -> {
            findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment);
        });
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (key, bundle) -> {
            goToSetPD(bundle.getString(KEY_NEXT_PROCESS_TOKEN));
        });
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        // On success it opens the fetched URL through the core provider found by router path,
        // hiding the toolbar for the "appeal" business type; errors show the server message.
        mGetUrlViewModel.mGetUrl.observe(this, result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                try {
                    String businessType = mGetUrlViewModel.mBusinessType.getValue();
                    boolean shouldShowToolbar = true;
                    if (businessType != null && businessType.equals("appeal")) {
                        shouldShowToolbar = false;
                    }
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object navigation = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountVerifyCodeLoginFragment", false);
                    IAccountCoreProvider provider = (IAccountCoreProvider) navigation;
                    // A null provider skips the web page.
                    if (provider != null) {
                        provider.startWebExtActivity(requireContext(), result.data.getRequestUrl(), shouldShowToolbar);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountVerifyCodeLoginFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception e) {
                }
            } else if (Resource.isError(result.status)) {
                CustomToast.showToast(requireContext(), result.message);
            }
        });
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mSmsObserver = new ReceiveSmsObserver(this);

        // These three observers, and UpgradeObserver below, are tied to this fragment's lifecycle.
        getLifecycle().addObserver(mVerifyWebObserver);
        getLifecycle().addObserver(mVerifyWebExtObserver);
        getLifecycle().addObserver(mSmsObserver);

        mUnfreezeLoginObserver = new UnfreezeLoginObserver(this);
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, result -> {
            if (Resource.isSuccessed(result.status) && result.data != null) {
                // Stores the supported voice country list as JSON through UCSPHelper.
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(result.data));
            }
        });
        // Receives mVerifyWebObserver, so upgrade web verifications also report to mVerifyWeb.
        mUpgradeObserver = new UpgradeObserver(this, mSessionViewModel,
                ViewModelProviders.of(this, mFactory).get(UpgradeViewModel.class), mVerifyWebObserver);
        getLifecycle().addObserver(mUpgradeObserver);
        mNotReceiveVerifyObserver = new NotReceiveVerifyObserver(this, mSessionViewModel, mStaticUrl,
                ViewModelProviders.of(this, mFactory).get(GetOtpTypeViewModel.class), "ORDINARY_LOGIN", mGetUrlViewModel);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Outside touches are disabled so that only back or the close button dismisses the panel;
        // initView gets the saved state to decide whether to send a code.
        wrapper = new BottomDialogType();
        Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_account_verify_code_login);
        dialog.setCanceledOnTouchOutside(false);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", TAG);
        super.onDestroyView();
        // Cancelling stops ticks that would touch views that no longer exist.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", TAG);
        super.onPause();
        // Hides the keyboard whenever the dialog leaves the foreground.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", TAG);
        super.onResume();
        // Reports the verify-page view with an empty result on every resume.
        AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(this.loginPanelType), "", "login"));
    }

    @Override
    public void onAttach(Context context) {
        // This and the remaining lifecycle overrides only report the event to FragmentInjector
        // before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", TAG);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", TAG);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", TAG);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", TAG);
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", TAG);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", TAG);
        super.onViewCreated(view, savedInstanceState);
    }
}
