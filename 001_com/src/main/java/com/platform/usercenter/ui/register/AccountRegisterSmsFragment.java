/*
 * Shows a bottom-sheet dialog where a user being registered gets a one-time code by SMS, voice,
 * WhatsApp or email, types it in, and moves on to the next registration step. onCreate runs before
 * onCreateDialog, so it sets up the view models and observers first; onCreateDialog then builds
 * the sheet and calls initView, which wires the controls and requests the first code.
 * mSendObserver keeps the returned next-process token and code length, starts the resend timer
 * and, for SMS, listens for an auto-read code. When the typed code reaches that length, or the
 * register button is pressed, the code is verified and mVerifyObserver passes the new token to
 * handleNext. Send errors accepted by H5SmsUpLoginObserver.checkCode, and the "not received" page,
 * switch to an uplink-SMS web flow whose results come back through the callback fields; user name,
 * country code, process token and show type live in the activity-scoped SessionViewModel.
 */
package com.platform.usercenter.ui.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIBottomSheetDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.AllVerificationCodeLoginTrace;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.LoginRegisterTrace;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.account.util.PatternUtils;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.dialog.BottomDialogType;
import com.platform.usercenter.observer.H5SmsUpLoginObserver;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.ReceiveSmsObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.BaseInjectDialogFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.RegisterViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

/**
 * 新注册页面
 *
 */
@IgnoreTrace
@VisitPage(pid = "AccountRegisterSmsFragment")
public class AccountRegisterSmsFragment extends BaseInjectDialogFragment {
    public static final String TAG = AccountRegisterSmsFragment.class.getSimpleName();
    public static final String KEY_RESULT = "key_result";
    public static final String KEY_GOTO_REGISTER = "key_goto_register";
    /**
     * Bundle key read from the H5_NEW_REGISTER_KEY fragment result in onCreate to get the token
     * passed to the birthday step.
     */
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    public static final String KEY_NEW_REGISTER = "key_new_register";
    public static final String KEY_OPERATE_TYPE = "key_operate_type";

    /**
     * Request key of the parent fragment result that carries an auto-read SMS code; its Bundle
     * holds the code under CODE.
     */
    private static final String RESULT = "result";
    private static final String OUT_TMP_PROCESS_TOKEN = "out_tmp_process_token";
    private static final String TRACE_TAG = "Account_Login_AccountRegisterSmsFragment";

    /**
     * Factory used by every ViewModelProviders lookup in onCreate and by each H5SmsUpLoginObserver
     * built here; nothing in this class assigns it.
     */
    ViewModelProvider.Factory mFactory;
    ARouter mRouter;
    /**
     * Passed unchanged to the NotReceiveVerifyObserver built in onCreate.
     */
    String mStaticUrl;
    /**
     * This flag and the next two are passed to AccountPrivacyHelpFragment.showHelpComponent to set
     * up the header view.
     */
    boolean mHasWesternEurope;
    boolean mIsFeedback;
    boolean mIsExp;
    /**
     * When true, initView hides the header's right-hand button, which is the one that calls
     * help().
     */
    boolean mIsOverSeaOP;
    private static final String CODE = "code";
    /**
     * Resend countdown length in milliseconds; with the 1000 ms tick the label shows whole seconds
     * left, counting down from about 60.
     */
    private static final int RESENG_TOTAL_TIME = 60 * 1000;
    private TextView mSendVerifyCode;
    private TextView mloginPanelTip;
    private TextView mTvEmail;
    private COUIButton mBtnRegister;
    private SessionViewModel mSessionViewModel;
    private RegisterViewModel mRegisterViewModel;
    /**
     * Built in addVoiceListener, started by mSendObserver on each successful send, cancelled and
     * set to null in onDestroyView.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Next-process token from the latest successful send; verifyRegisterVerifyCode sends it with
     * the typed code. It stays null until a send succeeds.
     */
    private String mTempToken;
    /**
     * Builds the dialog and its content view, and is kept so onConfigurationChanged can reset the
     * panel height.
     */
    private BottomDialogType wrapper;

    /**
     * Latest successful send result; its code length is the length at which input verifies
     * automatically. While it is null no automatic verification happens.
     */
    private SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult mTempSendResult;
    private VerificationCodeInputView mVerifyCodeView;//verify input view
    private View globalView;
    /**
     * Set by the resend click so that the next send result also uploads a verifyCodeBtn event; the
     * observer clears it after uploading.
     */
    private boolean isResent;
    /**
     * True once verification was fired automatically by a fully typed code; registerStatistics
     * reports it as isAutomatic and clears it after an error.
     */
    private boolean isAutomaticLogin;
    /**
     * Set when the code arrives through SMS auto-read, which makes getAutomatic report "1";
     * resetLoginPanelTip clears it for any channel other than SMS.
     */
    private boolean mIsReceiveSms;
    private GetUrlViewModel mGetUrlViewModel;
    /**
     * default value
     */
    private String loginPanelType = "SMS";
    /**
     * Last send outcome: "" before any result, "success", or error code joined to message. The
     * header's back button reports it as the cancel result.
     */
    private String lastResultID = "";
    /**
     * sms observer,for registered user
     */
    private ReceiveSmsObserver mSmsObserver;
    /**
     * Created on the first need for the uplink-SMS flow and reused after that; sendCode sets it to
     * null, and the two verify callbacks drop their results while it is null.
     */
    private H5SmsUpLoginObserver mH5SmsUpLoginObserver;
    private NotReceiveVerifyObserver mNotReceiveVerifyObserver;
    /**
     * verifyWeb observer
     */
    private VerifyWebObserver mVerifyWebObserver;
    private VerifyWebExtObserver mVerifyWebExtObserver;
    private VerifySDKObserver mVerifySDKObserver;
    /**
     * Results from VerifySDKObserver; an event missing a ticket number or a process token is only
     * logged, anything else goes to the uplink observer with the session context.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(UserLoginVerityEvent response) {
            if (response.ticketNo == null || response.processToken == null) {
                UCLogUtil.i(TAG, "full screen login verify error");
                return;
            }
            if (mH5SmsUpLoginObserver != null) {
                mH5SmsUpLoginObserver.handlerWebData(response, mSessionViewModel.getSessionContext());
            }
        }
    };
    /**
     * Results from VerifyWebObserver and VerifyWebExtObserver, forwarded to the uplink observer
     * without the checks mVerifySDK makes.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = new Callback<UserLoginVerityEvent>() {
        @Override
        public void callback(@Nullable UserLoginVerityEvent response) {
            if (mH5SmsUpLoginObserver != null) {
                mH5SmsUpLoginObserver.handlerWebData(response, mSessionViewModel.getSessionContext());
            }
        }
    };
    /**
     * 处理注册用户作为新用户直接进行注册请求
     */
    private final Callback<H5SmsUpLoginResult> h5SmsUpLoginResultCallback = new Callback<H5SmsUpLoginResult>() {
        @Override
        public void callback(@Nullable H5SmsUpLoginResult response) {
            if ("needRegister".equals(response.getVerifyOperateType())) {
                registerAndLoginForNormalFreePass(response.getRegisterProcessToken());
            }
        }
    };

    /**
     * 初始化voice 重试功能
     */
    private void addVoiceListener() {
        // One tick per second; each tick disables the resend view and writes the seconds left into
        // its label.
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                mSendVerifyCode.setText(getResources().
                        getString(R.string.ac_activity_register_button_timer, "" + millisUntilFinished / 1000));

            }

            @Override
            public void onFinish() {
                // The timer can finish after the fragment is detached, and getString needs an
                // attached fragment, so the label is restored only while added.
                if (isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode
                            .setText(getString(R.string.ac_ui_activity_register_button_resend));
                }
            }
        };
    }

    /**
     * Handles the channel picked on the "not received" page, after uploading a trace event. Values
     * other than the four listed are ignored. INBOUND_SMS opens the uplink flow and leaves
     * loginPanelType unchanged; any other listed channel is stored, tagged on the button and sent
     * again.
     */
    private final Callback<String> netReceiveVerifyCodeCall = loginPanelType -> {
        //path进行h5基本上报
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.h5NotReceiveCodeEnd(TRACE_TAG, loginPanelType), sessionContext);
        if (loginPanelType.equals("WHATSAPP") || loginPanelType.equals("VOICE") ||
                loginPanelType.equals("SMS") || loginPanelType.equals("INBOUND_SMS")) {
            UCLogUtil.d(TAG, "type:" + loginPanelType + ",loginPanelType:" + this.loginPanelType);
            if (loginPanelType.equals("INBOUND_SMS")) {
                // Cancelling alone would leave the resend view disabled and showing a count, so
                // onFinish is called directly to enable it and restore its label.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
                jumpToH5UpSendMsg();
            } else {
                this.loginPanelType = loginPanelType;
                mBtnRegister.setTag(loginPanelType);
                resetLoginPanelTip();
                // Same reset as above; the successful send that follows starts the timer again
                // from the full 60 seconds.
                mCountDownTimer.cancel();
                mCountDownTimer.onFinish();
                sendCode(this.loginPanelType);
            }
        }
    };


    /**
     * Reports "1" only after a code was filled by SMS auto-read, else "0".
     */
    private String getAutomatic() {
        if (mIsReceiveSms) {
            return "1";
        }
        return "0";
    }

    /**
     * send register email code  Or phone code
     */
    private void sendCode(String type) {
        // Clearing the uplink observer means a later uplink launch builds a fresh one, and web or
        // SDK results that arrive meanwhile are dropped.
        mH5SmsUpLoginObserver = null;
        // Each call observes a new LiveData with this fragment as lifecycle owner, so every send
        // result reaches mSendObserver once it is emitted.
        mRegisterViewModel.sendRegisterVerifyCode(mSessionViewModel.mProcessToken,
                type, mSessionViewModel.getSessionContext()).observe(AccountRegisterSmsFragment.this, mSendObserver);

    }

    private void jumpToH5UpSendMsg() {
        // Reuses the uplink observer if one exists; otherwise builds one wired to the three verify
        // observers and the needRegister callback.
        if (mH5SmsUpLoginObserver == null) {
            mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this,
                    mFactory, false, mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver, h5SmsUpLoginResultCallback);
        }
        // Starts the uplink flow with the session's process token, marking that it came from the
        // not-received page; the no-connection text is passed as its message.
        mH5SmsUpLoginObserver.launch(getString(R.string.ac_network_status_tips_no_connect), mSessionViewModel.mProcessToken, 
                "INBOUND_SMS_REGISTER", "FROM_NOT_RECEIVE_VERIFY", mSessionViewModel.getSessionContext());
    }

    /**
     * 免密注册接口结果：1.进入登录 2.免密注册
     */
    private final Observer<Resource<FreePwdResponse>> mOneKeyRegisterObserver = resource -> {
        // A successful free-password response either leads to the set-password page or ends the
        // flow; an error shows the message and uploads the code joined to the message.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            // free pwd register success direct login
            FreePwdResponse.SetPwdPageConfig setPwdPageConfig = resource.data.setPwdPageConfig;
            // Set-password case: the login response is stored in the session under
            // "verify_code_auto_register", and showSkipBtn decides whether that page offers a
            // skip.
            if (setPwdPageConfig.showSetPwdPage) {
                // jump to set pwd
                AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                        "success", getAutomatic(), "register"));
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_code_auto_register",
                        resource.data.loginResp);
                NavLoggedDirections.ActionGlobalFullLoginSetPwd actionGlobalFullLoginSetPwd =
                        NavLoggedDirections.actionGlobalFullLoginSetPwd(
                                setPwdPageConfig.showSkipBtn,
                                "verify_code_auto_register");
                findNavController().navigate(actionGlobalFullLoginSetPwd);
            } else {
                mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("one_key_login_register",
                        resource.data.loginResp);
                // 通知全屏页登录完成
                mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
            }
        } else if (Resource.isError(resource.status)) {
            toast(resource.message);
            // 这里需要统计一次
            AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                    resource.code + resource.message, getAutomatic(), "register"));
        }
    };
    /**
     * get email code or phone code result
     */
    private final Observer<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> mSendObserver = resource -> {
        // Only a success with data is treated as sent; a loading status falls through both
        // branches and does nothing.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            String reduceMsg = resource.data.getSendReduceMsg();
            ReportSessionContext sessionContexts = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendRegisterCodeResponse(TRACE_TAG,
                    "reduceMsg = " + reduceMsg, "",
                    "success"), sessionContexts);
            mTempSendResult = resource.data;
            mTempToken = resource.data.getNextProcessToken();
            // The tag is read before it may be reset to SMS below, so the auto-read choice depends
            // on the channel this request was made for, not on the fallback.
            String buttonType = (String) mBtnRegister.getTag();//because buttonType can be changed
            String statisticsInfo = "";
            // A non-empty reduce message means the server switched delivery to SMS: the channel,
            // button tag and tip are reset to SMS, and the message is shown and traced with its
            // reduce code.
            if (!TextUtils.isEmpty(reduceMsg)) {
                statisticsInfo = reduceMsg;
                mBtnRegister.setTag("SMS");
                loginPanelType = "SMS";
                resetLoginPanelTip();
                toast(reduceMsg);// 有运营信息，统一吐司
                AccountTrace.INSTANCE.upload(LoginFullTrace.toast(statisticsInfo, "" + resource.data.getSendReduceCode()));
            } else {
                toast(R.string.ac_ui_common_str_sms_code_sent_please_check);
            }
            // 只有收短信验证码才接受手机接受短信的自动填充
            if (TextUtils.equals(buttonType, "SMS")) {
                // Setting a listener for the same key replaces the one registered by an earlier
                // send, so only one auto-read listener is active. A received code is written into
                // the input view, which then verifies it through the input listener.
                getParentFragmentManager().setFragmentResultListener(RESULT, AccountRegisterSmsFragment.this,
                        (requestKey, result) -> {
                            mIsReceiveSms = true;
                            String veriCode = result.getString(CODE, "");
                            mVerifyCodeView.setCode(veriCode);
                        });
                boolean isTypeMail = PatternUtils.matchEmailSimple(mSessionViewModel.mUserName);
                // Starts SMS reading for a code of the reported length; the email flag comes from
                // the user name.
                mSmsObserver.launch(resource.data.getCodeLength(), isTypeMail);
            }
            mCountDownTimer.start();
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(loginPanelType),
                    "success", "register"));

            // Only sends started from the resend view set isResent, so only they add this extra
            // verifyCodeBtn event.
            if (isResent) {
                isResent = false;
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                        "success", getAutomatic(), "register"));
            }
            // Refreshes the tip once more for the final channel, which may have changed to SMS
            // above.
            resetLoginPanelTip();
            lastResultID = "success";
        } else if (Resource.isError(resource.status)) {
            ReportSessionContext sessionContexts2 = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.sendRegisterCodeResponse(TRACE_TAG,
                    "", resource.code + "", "fail"), sessionContexts2);
            // Codes accepted by checkCode switch to the uplink-SMS flow instead of a toast.
            // The uplink flow is launched with the session's process token.
            if (H5SmsUpLoginObserver.checkCode(resource.code)) {
                // Same lazy creation as in jumpToH5UpSendMsg.
                if (mH5SmsUpLoginObserver == null) {
                    mH5SmsUpLoginObserver = new H5SmsUpLoginObserver(this,
                            mFactory, false, mVerifyWebObserver, mVerifyWebExtObserver, mVerifySDKObserver, h5SmsUpLoginResultCallback);
                }
                mH5SmsUpLoginObserver.launch(resource.message, mSessionViewModel.mProcessToken,
                        "INBOUND_SMS_REGISTER", sessionContexts2);
            } else {
                toast(resource.message);
            }
            // Code and message are joined with no separator, e.g. code 5 and message "busy" give
            // "5busy"; the same text becomes lastResultID and the trace result.
            String statisticsInfo = resource.code + resource.message;
            lastResultID = statisticsInfo;
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(loginPanelType), statisticsInfo, "register"));

            if (isResent) {
                isResent = false;
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType), statisticsInfo, getAutomatic(), "register"));
            }
        }
    };
    /**
     * verify email code or phone code result
     */
    private final Observer<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> mVerifyObserver
            = resource -> {
        // Loading shows the registering progress and hides the keyboard; success hides the
        // progress and goes to the next step; an error hides the progress, shows the message and
        // clears the code.
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            ReportSessionContext sessionContext3 = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeRegisterResponse(TRACE_TAG, "",
                    "success"), sessionContext3);
            // remove soft input
            KeyboardUtils.hideSoftKeyboard(globalView);
            // The progress is switched off before handleNext navigates away.
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering, false, true));
            handleNext(resource.data.getNextProcessToken());
        } else if (Resource.isLoading(resource.status)) {
            // remove soft input
            KeyboardUtils.hideSoftKeyboard(globalView);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering, true, true));
            AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                    "loading", getAutomatic(), "register"));

        } else if (Resource.isError(resource.status)) {
            // remove soft input
            KeyboardUtils.hideSoftKeyboard(globalView);
            ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeRegisterResponse(TRACE_TAG,
                    resource.code + "",
                    "fail"), sessionContext);
            mSessionViewModel.mProgressLiveData.setValue(ProgressBean.create(R.string.register_str_automatically_registering, false, true));
            toast(resource.message);
            // Clearing the code lets the user type again; mTempSendResult is kept, so a new
            // full-length code verifies again with the same token.
            mVerifyCodeView.clearCode();
            AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                    resource.code + resource.message, getAutomatic(), "register"));
        }
        // Runs for every status; registerStatistics itself returns early for loading.
        registerStatistics(resource);
    };

    /**
     * 注册和登录统计
     */
    private void registerStatistics(Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        String result;
        String verifyType;
        if (!PatternUtils.matchEmailSimple(mSessionViewModel.mUserName)) {
            verifyType = "phone";
        } else {
            verifyType = "email";
        }
        String isAutomatic;
        // isAutomatic is read before the error branch clears the flag, so a failed automatic
        // attempt is still reported as automatic and the next attempt starts as manual.
        if (isAutomaticLogin) {
            isAutomatic = "1";
        } else {
            isAutomatic = "0";
        }
        if (Resource.isSuccessed(resource.status)) {
            result = "success";
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.registerAndLogin(result, isAutomatic, verifyType));
        } else if (Resource.isError(resource.status)) {
            isAutomaticLogin = false;
            // The error result joins code and message with a comma, e.g. code 5 and message "busy"
            // give "5,busy".
            result = resource.code + "," + resource.message;
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.registerAndLogin(result, isAutomatic, verifyType));
        } else if (Resource.isLoading(resource.status)) {
            result = "loading";
            AccountTrace.INSTANCE.upload(LoginRegisterTrace.registerAndLogin(result, isAutomatic, verifyType));
        }
    }

    /**
     * FULL_SCREEN passes the token straight to the birthday step as an argument; any other show
     * type stores it in the session as the process token and opens the age, area and password
     * step.
     */
    private void handleNext(String token) {
        Log.d("LogToolA", mSessionViewModel.mShowType);

        if (mSessionViewModel.mShowType.equals("FULL_SCREEN")) {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionSetBirthday =
                    AccountRegisterSmsFragmentDirections.actionFragmentLoginSetPdBirthday("FROM_NEW_REGISTER", token, true);
            findNavController().navigate(actionSetBirthday);
        } else {
            mSessionViewModel.mProcessToken = token;

            NavLoggedDirections.ActionGlobalRegisterAgeAreaPassFragment passFragment =
                    NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(true);

            findNavController().navigate(passFragment);
        }
    }

    private void help() {
        // 统计点-帮助与反馈点击
        mGetUrlViewModel.mBusinessType.setValue("securityCenterNoLoginUrl");
        AccountTrace.INSTANCE.upload(LoginFullTrace.serviceBtn("login_verify_code", "register"));
    }

    /**
     * 工具初始化
     */
    private void initView(View view, Bundle savedInstanceState) {

        // Without arguments, loginPanelType keeps its field default of "SMS".
        if (getArguments() != null) {
            loginPanelType = getArguments().getString("KEY_RESET_LOGIN_PANEL", "SMS");
        }

        globalView = view;
        AccountLoginHeadView headView = view.findViewById(R.id.account_login_head_view);

        headView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                String verifyType = GetOtpTypeViewModel.verifyType(loginPanelType);
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLoginCancelBtn(verifyType,
                        lastResultID, getAutomatic(), "register"));
                // Back in the header returns to the login destination, keeping it on the stack,
                // and then closes this sheet.
                findNavController().popBackStack(R.id.fragment_login, false);
                getDialog().dismiss();
            }

            @Override
            public void onRightClickListener() {
                help();
            }
        });

        AccountPrivacyHelpFragment.showHelpComponent(headView, mIsFeedback, mIsExp, mHasWesternEurope);

        headView.setTitle(getString(R.string.ac_ui_activity_register_title_mobile));

        if (mIsOverSeaOP) {
            headView.setRightVisible(false);
        }

        mloginPanelTip = view.findViewById(R.id.tv_username);
        mVerifyCodeView = view.findViewById(R.id.verifyCode_et);
        mBtnRegister = view.findViewById(R.id.btn_register);
        TextView tvNotReceiveVerifyCode = view.findViewById(R.id.tv_no_receive_code);
        mSendVerifyCode = view.findViewById(R.id.send_verify_code_tv);
        ViewEffectHelper.apply(mSendVerifyCode);

        resetLoginPanelTip();
        mSendVerifyCode.setOnClickListener(v -> {
            // Tagging the button before sending lets mSendObserver see which channel this request
            // used.
            mBtnRegister.setTag(loginPanelType);
            //register code
            ReportSessionContext sessionContext2 = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.registerSendCodeBtn(TRACE_TAG),
                    sessionContext2);
            sendCode(loginPanelType);
            isResent = true;
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                    "loading", getAutomatic(), "register"));
        });
        // Empty input disables the register button, which is enabled only for exactly six
        // characters. Separately, once the length equals the length from the last send result, the
        // code is verified at once: with a code length of 4, the fourth character triggers it.
        mVerifyCodeView.setOnInputListener(() -> {
            if (TextUtils.isEmpty(mVerifyCodeView.getCode())) {
                mBtnRegister.setEnabled(false);
            } else {
                mBtnRegister.setEnabled(mVerifyCodeView.getCode().length() == 6);

                // confirm whether the verification code has been fully entered
                if (mTempSendResult != null && mVerifyCodeView.getCode().length() == mTempSendResult.getCodeLength()) {
                    verifyRegisterVerifyCode(mTempToken);
                    isAutomaticLogin = true;
                }
            }

        });
        // The 300 ms delay gives the dialog time to show before the input takes focus and the
        // keyboard opens.
        mVerifyCodeView.postDelayed(this::showSoftInput, 300);
        
        // Creates the timer before the first sendCode below, so it exists when mSendObserver
        // starts it.
        addVoiceListener();
        mBtnRegister.setOnClickListener(v -> {
            ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
            AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.verifyCodeRegisterBtn(TRACE_TAG), sessionContext);
            verifyRegisterVerifyCode(mTempToken);
        });
        ViewEffectHelper.apply(tvNotReceiveVerifyCode);
        tvNotReceiveVerifyCode.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                        getAutomatic(), "register"));
                toNoReceiveCodePage();
            }
        });
        // Requests the first code as soon as the view is ready, on the channel from the arguments.
        mBtnRegister.setTag(loginPanelType);
        sendCode(loginPanelType);

        // This listener and the next two only upload a trace event for a click reported by a child
        // fragment.
        getChildFragmentManager().setFragmentResultListener("PROTOCOL_CLICK", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.protocolBtn("login_verify_code", "register"));
            }
        });

        getChildFragmentManager().setFragmentResultListener("PRIVACY_CLICK", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.privacyBtn("login_verify_code", "register"));
            }
        });

        getChildFragmentManager().setFragmentResultListener("SERVICE_CLICK", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
                AccountTrace.INSTANCE.upload(LoginFullTrace.whatHt("login_verify_code", "register"));
            }
        });

        // A child fragment's confirm result carries a URL under URL_KEY, which is opened in the
        // web verification flow.
        getChildFragmentManager().setFragmentResultListener("VERIFY_CONFIRM_LISTENER_KEY",
                this,
                (requestKey, result) -> {
                    String content = result.getString("URL_KEY");
                    mVerifyWebObserver.launch(requireContext(), content, true);
                });
    }

    private void toNoReceiveCodePage() {
        ReportSessionContext sessionContext = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.h5NotReceiveCodeStart(TRACE_TAG), sessionContext);
        // The page reports the chosen channel back through netReceiveVerifyCodeCall.
        mNotReceiveVerifyObserver.launch(netReceiveVerifyCodeCall);
    }

    private void resetLoginPanelTip() {
        // getString below needs a context, so without one the tip is left as it is.
        if (getContext() == null) {
            return;
        }
        // Email user names are shown as they are, phone numbers joined with the country calling
        // code.
        String userName = showNumber(mSessionViewModel.mUserName, mSessionViewModel.mCountryCode);
        String mobileTip;
        switch (loginPanelType) {
            case "SMS":
                if (PatternUtils.matchEmailSimple(mSessionViewModel.mUserName)) {
                    //email rtl support
                    mobileTip = getString(R.string.ac_ui_mailbox_send_tip, AccountUtil.rtlString(userName));
                } else {
                    mobileTip = getString(R.string.ac_ui_sms_send_tip, userName);
                }
                break;
            case "WHATSAPP":
                mIsReceiveSms = false;
                mobileTip = getString(R.string.ac_ui_whatsapp_send_label, userName);
                break;
            case "VOICE":
                mIsReceiveSms = false;
                mobileTip = getString(R.string.ac_ui_voice_send_tip, userName);
                break;
            default: // EMAIL
                mIsReceiveSms = false;
                mobileTip = getString(R.string.ac_ui_email_send_tip, userName);
                break;
        }
        SpannableString span = new SpannableString(mobileTip);
        // lastIndexOf finds the last occurrence of the user name in the tip; for a tip of 20
        // characters ending in a 7-character name, the span covers 13 to 20 and is drawn in the
        // dark color and medium font.
        int linkStart = mobileTip.lastIndexOf(userName);
        int linkEnd = linkStart + userName.length();
        ForegroundColorSpan span1 =
                new ForegroundColorSpan(getResources().getColor(R.color.account_color_D9000000));
        span.setSpan(span1, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new TypefaceSpan("sans-serif-medium"), linkStart, linkEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mloginPanelTip.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        mloginPanelTip.setText(span);
    }
    /**
     * Picks the displayed form of the user name: email addresses as they are, anything else
     * through AccountUtil.joinMobileCountryCallingCode.
     */
    private String showNumber(String userName, String countryCode) {
        if (PatternUtils.matchEmailSimple(userName)) {
            return userName;      //邮箱类型直接返回
        }
        return AccountUtil.joinMobileCountryCallingCode(userName, countryCode);
    }

    /**
     * Empty input sends nothing. Each non-empty call starts a new verification whose states reach
     * mVerifyObserver.
     */
    private void verifyRegisterVerifyCode(String tempToken) {
        String code = mVerifyCodeView.getCode();

        if (TextUtils.isEmpty(code)) {
            return;
        }
        mRegisterViewModel.verifyRegisterVerifyCode(tempToken, code,
                mSessionViewModel.getSessionContext()).observe(AccountRegisterSmsFragment.this, mVerifyObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector hook runs before super, like the other lifecycle overrides here.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "AccountRegisterSmsFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The session view model is scoped to the activity, so it holds the data shared with the
        // other login and register screens; the register view model belongs to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory)
                .get(SessionViewModel.class);
        //register code
        ReportSessionContext sessionContext3 = mSessionViewModel.getSessionContext();
        AccountTrace.INSTANCE.uploadSession(AllVerificationCodeLoginTrace.registerCodeView(TRACE_TAG), sessionContext3);
        mRegisterViewModel = ViewModelProviders.of(this, mFactory)
                .get(RegisterViewModel.class);
        // Marks the session as started from verify-code automatic registration.
        mSessionViewModel.mFrom = "verify_code_auto_register";
        mSmsObserver = new ReceiveSmsObserver(this);

        /**
         * pwd -> sign
         */
        getChildFragmentManager().setFragmentResultListener("H5_GOTO_NO_PASSWORD_KEY" , AccountRegisterSmsFragment.this , (requestKey, result) ->
            findNavController().navigate(R.id.action_fragment_verify_code_login_to_register_set_password_fragment)
        );
        /**
         * phone -> sign
         */
        getParentFragmentManager().setFragmentResultListener("H5_NEW_REGISTER_KEY", this, (requestKey, result) -> {
            AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionSetBirthday =
                    AccountRegisterSmsFragmentDirections.actionFragmentLoginSetPdBirthday("FROM_NEW_REGISTER",
                            result.getString(KEY_NEXT_PROCESS_TOKEN), true);

            findNavController().navigate(actionSetBirthday);
        });

        //verify
        mVerifyWebObserver = new VerifyWebObserver(mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebObserver);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this,
                mVerifyWeb);
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        getLifecycle().addObserver(mVerifyWebExtObserver);
        getLifecycle().addObserver(mSmsObserver);
        //获取支持语音验证码国家列表
        mRegisterViewModel.getSupportVoiceCountryCode().observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(resource.data));
            }
        });

        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        mGetUrlViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                try {
                    String value = mGetUrlViewModel.mBusinessType.getValue();
                    // The opened web page finishes the activity unless the business type is
                    // "appeal"; an empty or missing value also counts as finishing.
                    boolean isFinishActivity = TextUtils.isEmpty(value) || !value.equals("appeal");
                    // The core provider comes from the ARouter path; the web page opens only when
                    // it resolves to a non-null IAccountCoreProvider, and exceptions during this
                    // are caught.
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object provider = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "AccountRegisterSmsFragment", false);
                    IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) provider;
                    if (iAccountCoreProvider != null) {
                        iAccountCoreProvider.startWebExtActivity(requireContext(),
                                resource.data.getRequestUrl(), isFinishActivity);
                        ARouterProviderInjector.injectApiInvoke(null, "Account", "Login", "AccountRegisterSmsFragment", "IAccountCoreProvider", "startWebExtActivity", false);
                    }
                } catch (Exception ignore) {

                }

            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(requireContext(), resource.message);
            }
        });

        // Built with the register scene "ORDINARY_REGISTER" and this fragment's OTP-type and URL
        // view models; toNoReceiveCodePage launches it.
        mNotReceiveVerifyObserver = new NotReceiveVerifyObserver(this, mSessionViewModel,
                mStaticUrl,
                ViewModelProviders.of(this, mFactory).get(GetOtpTypeViewModel.class),
                "ORDINARY_REGISTER",
                mGetUrlViewModel);

    }

    /**
     * Uses the input's inner edit text so focus and the keyboard go to the field itself.
     */
    private void showSoftInput() {
        mVerifyCodeView.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(mVerifyCodeView.getEditText());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "AccountRegisterSmsFragment");
        super.onStart();
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            // Back is handled on key up, popping to the login destination and dismissing the
            // sheet, and it is consumed; other keys pass through.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if ((event.getAction() == KeyEvent.ACTION_UP) && keyCode == KeyEvent.KEYCODE_BACK) {
                    UCLogUtil.i(" " +
                            "AccountRegisterSmsFragment().getOnBackPressedDispatcher()" +
                            "");
                    findNavController().popBackStack(R.id.fragment_login, false);
                    dialog.dismiss();
                    return true;
                }
                return false;
            });
            // On the bottom-sheet dialog, touches outside the panel are consumed; any other dialog
            // is made non-cancelable.
            if (dialog instanceof COUIBottomSheetDialog) {
                COUIBottomSheetDialog coui = (COUIBottomSheetDialog) dialog;
                coui.setOutSideViewTouchListener((v, event) -> {
                    // 消费掉事件，不允许传递到外部
                    return true;
                });
            } else {
                setCancelable(false);
            }
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "AccountRegisterSmsFragment");
        super.onPause();
        // The keyboard is hidden when the fragment pauses and shown again in onResume.
        KeyboardUtils.hideSoftInput(requireActivity());

    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "AccountRegisterSmsFragment");
        String verifyType = GetOtpTypeViewModel.verifyType(loginPanelType);
        // Uploads a page-shown verify event for the current channel each time the fragment
        // resumes.
        AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(verifyType, "register"));

        super.onResume();

        KeyboardUtils.showKeyboard(requireActivity());
    }

    /**
     * Used for the needRegister uplink result: opens the birthday step with the given token, like
     * the FULL_SCREEN branch of handleNext.
     */
    private void registerAndLoginForNormalFreePass(String processToken) {
        String showType = mSessionViewModel.mShowType;
        AccountRegisterSmsFragmentDirections.ActionFragmentLoginSetPdBirthday actionSetBirthday =
                AccountRegisterSmsFragmentDirections.actionFragmentLoginSetPdBirthday("FROM_NEW_REGISTER",
                        processToken, true);

        findNavController().navigate(actionSetBirthday);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        wrapper = new BottomDialogType();
        // The content view comes from the wrapper, so initView is called here with it, after
        // onCreate has set up the view models.
        Dialog dialog = wrapper.getDialog(requireContext(), R.layout.fragment_register_sms);
        // Together with the outside-touch handling in onStart, this keeps touches outside from
        // closing the sheet.
        dialog.setCanceledOnTouchOutside(false);
        wrapper.showLine(false);
        initView(wrapper.getView(), savedInstanceState);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 切换顶上留白
        wrapper.reSetPanelHeight();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "AccountRegisterSmsFragment");
        super.onDestroyView();
        // The timer refers to views that are going away; it is cancelled and cleared here, and
        // initView builds a new one through addVoiceListener.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Like the other lifecycle overrides, this reports to FragmentInjector under Account, Login
     * and this page name, and then calls super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "AccountRegisterSmsFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "AccountRegisterSmsFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "AccountRegisterSmsFragment");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "AccountRegisterSmsFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "AccountRegisterSmsFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
