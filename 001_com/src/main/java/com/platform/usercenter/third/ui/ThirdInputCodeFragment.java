/*
 * Runs the verification-code step of a third-party sign-in: it requests a code by SMS, VOICE,
 * WHATSAPP or INBOUND_SMS, counts 60 seconds before a resend is allowed, and submits the typed
 * code once it reaches six characters. The static workflow value in ThirdConstant (100, 200 or
 * 300) decides which send and check pair runs: bind, register or login. Each request returns
 * LiveData handled by an observer field, which hides the loading dialog, updates the panel type
 * and tip, uploads AccountTrace events, and then continues to bindLogin or bindMobileAndLogin or
 * switches fragment. Account info and process tokens are shared through the activity-scoped
 * ThirdAccountViewModel. SMS auto-fill arrives through DeviceStatusDispatcher, keyed by this
 * fragment's hashCode, and outside verification results return through VerifySDKObserver,
 * VerifyWebExtObserver and EventBus.
 */
package com.platform.usercenter.third.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.Postcard;
import com.garberex.appcompat.button.COUIButton;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.jalrovik.view.ViewEffectHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.LoginFullTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.VerifyCodeTrace;
import com.platform.usercenter.account.VerifyPasswordTrace;
import com.platform.usercenter.account.cache.UCSPHelper;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.base.permission.PermissionCallback;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.observer.NotReceiveVerifyObserver;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.entity.ThirdAccountInfo;
import com.platform.usercenter.third.bean.response.BindLoginResponse;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.global.ThirdConstant;
import com.platform.usercenter.third.helper.ThirdLoginStatistic;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.ui.Views;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel;
import com.platform.usercenter.viewmodel.GetUrlViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.AccountLoginHeadView;
import com.platform.usercenter.widget.VerificationCodeInputView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives intercepted SMS codes through DeviceSmsListener and upgrade-login results through
 * EventBus, which only reach it between the register call in onCreate and the unregister call in
 * onDestroy. init and initData read mSessionViewModel, which onCreate assigns, so onCreate must
 * have run before them.
 */
@IgnoreTrace
public class ThirdInputCodeFragment extends BaseThirdFragment implements DeviceStatusDispatcher.DeviceSmsListener {

    private static final String TAG = "ThirdInputCodeFragment";
    /**
     * Length of the resend countdown in milliseconds: 60 * 1000 = 60,000 ms, ticking once per
     * second in initListener's timer.
     */
    private static final int RESENG_TOTAL_TIME = 60 * 1000;

    private VerificationCodeInputView mVerifyCodeView;
    private TextView mSendVerifyCode;
    private COUIButton btnNext;
    private TextView tvAccountTips;
    private TextView noReceiveCode;
    private AccountLoginHeadView mAccountLoginHeadView;
    private CountDownTimer mCountDownTimer;
    /**
     * Both stay empty until initData copies them from the account info. The bind send and bind
     * check pass them to the server, so with no account info those requests carry empty strings.
     */
    private String account = "";
    private String countryCallingCode = "";
    /**
     * Type of the most recent send request. clickGetCode sets it before the request is made, so
     * the send observers and getCodeTypeStaticsString read the type that was asked for, not the
     * one on screen.
     */
    private String mCaptchaType;
    /**
     * Type currently shown to the user. It starts as SMS, so the automatic first send from
     * initData is an SMS. It only takes the requested type after a successful send, so a failed
     * switch leaves it unchanged.
     */
    private String loginPanelType = "SMS";
    /**
     * Set by the resend button so that the next send response, success or error, also uploads a
     * verifyCodeBtn trace. Each send observer clears it after that single upload.
     */
    private boolean isResent;
    private ThirdAccountViewModel viewModel;
    /**
     * Becomes true when an intercepted SMS fills the code, and getAutomatic then reports "1".
     * resetLoginPanelTip clears it for VOICE, WHATSAPP and unknown types but leaves it as it is
     * for SMS.
     */
    private boolean mIsReceiveSms;
    private GetUrlViewModel mGetUrlViewModel;
    private SessionViewModel mSessionViewModel;
    private ThirdLoginViewModel mThirdLoginViewModel;

    /**
     * Factory used for the GetUrl, Session and GetOtpType view models in onCreate and init.
     */
    ViewModelProvider.Factory mFactory;

    /**
     * Passed as-is to NotReceiveVerifyObserver in init.
     */
    String mStaticUrl;

    /**
     * Kept from a login-check error with code 1112007, so that mVerifyWeb can later read its
     * registerProcessToken if the web verification answers "needRegister".
     */
    private CheckValidateCodeAndUserstatusBean.ErrorData mErrorData;
    /**
     * Created in onCreate with the mVerifySDK callback; launched with a process token plus the
     * scene strings "SMSUP-LOGIN-SECOND-MOBILE" or "LV2-TOKEN".
     */
    private VerifySDKObserver mVerifySDKObserver;
    // 不收到验证码
    private NotReceiveVerifyObserver mNotReceiveVerifyObserver;
    /**
     * Handles the type chosen in the "code not received" flow. Only the four listed types are
     * acted on. Choosing the type already shown sends nothing; any other choice calls clickGetCode
     * for the current workflow. Example: with the SMS panel shown, choosing VOICE sends a voice
     * code, while choosing SMS returns at once.
     */
    private final Callback<String> netReceiveVerifyCodeCall = codeType -> {
        if (codeType.equals("WHATSAPP")
                || codeType.equals("VOICE")
                || codeType.equals("SMS")
                || codeType.equals("INBOUND_SMS")) {
            UCLogUtil.d("ThirdInputCodeFragment", "type:" + codeType + ",loginPanelType:" + loginPanelType);
            //选择的方式与当前方式相同时不重新获取验证码
            if (codeType.equals(loginPanelType)) {
                return;
            }
            clickGetCode(codeType);
        }
    };
    // 保存支持语音验证码的国家码
    private Observer<Resource<CoreResponse<ArrayList<String>>>> voiceCodeCountryCodeObserver = resource -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null && resource.data.success
                && !Lists.isNullOrEmpty(resource.data.data)) {
            UCSPHelper.putSupportVoiceCodeCountries(BaseApp.mContext, JsonUtils.toJson(resource.data.data));
        }
    };
    /**
     * Added as a lifecycle observer in onCreate and launched with the redirect URL when the login
     * check returns 1112007. Its results come back through mVerifyWeb.
     */
    private VerifyWebExtObserver mVerifyWebExtObserver;
    /**
     * Result of the verification SDK. Both ticketNo and processToken must be present, or the event
     * is only logged. Workflow 100 resumes with bindMobileAndLogin and every other workflow with
     * bindLogin, in each case passing the process token as the input token and the ticket as the
     * verify token.
     */
    private final Callback<UserLoginVerityEvent> mVerifySDK = event -> {
        if (!(event.ticketNo != null && event.processToken != null)) {
            UCLogUtil.i(TAG,"full screen login verify error");
            return;
        }
        if (ThirdConstant.getCurWorkflow() == 100) {
            bindMobileAndLogin(event.processToken, event.ticketNo);
        } else {
            bindLogin(event.processToken, event.ticketNo);
        }
    };
    /**
     * "startVerifySys" hands the event's process token on to the verification SDK. Otherwise the
     * only handled outcome is "needRegister" with stored error data: it switches to workflow 200
     * and opens the country/region password page. Any other outcome does nothing.
     */
    private final Callback<UserLoginVerityEvent> mVerifyWeb = event -> {
        if (TextUtils.equals("startVerifySys", event.operateValidationMethodType)) {
            String processToken = event.processToken;
            mVerifySDKObserver.launch(processToken, "SMSUP-LOGIN-SECOND-MOBILE");
        } else {
            if (mErrorData != null && TextUtils.equals("needRegister", event.verifyOperateType)) {
                //  跳转三方注册
                ThirdConstant.setCurWorkflow(200);
                // ThirdAccountViewModel is scoped to the activity in init, so this register token
                // stays available after this fragment is replaced.
                viewModel.saveProcessToken(mErrorData.registerProcessToken);
                switchFragment(new ThirdCountryRegionPassFragment());
            }
        }
    };

    /**
     * Handles login-code sends for workflow 300. It acts only on a success that carries data, or
     * on an error; other emissions are ignored and leave the loading dialog showing.
     */
    private final Observer<Resource<SendLoginValidateCodeBean.Response>> mSendLoginCodeObserver =
            new Observer<Resource<SendLoginValidateCodeBean.Response>>() {
                @Override
                public void onChanged(Resource<SendLoginValidateCodeBean.Response> sendLoginCodeBeanResponseResource) {
                    if (Resource.isSuccessed(sendLoginCodeBeanResponseResource.status)) {
                        if (sendLoginCodeBeanResponseResource.data != null) {
                            mBaseActivity.hideLoading();
                            // The panel switches to the requested type only on success, and may
                            // still be forced back to SMS just below.
                            loginPanelType = mCaptchaType;
                            // Cancelling the timer and calling onFinish directly re-enables the
                            // resend label and restores its text, so the countdown can restart
                            // from 60 s in startTimers.
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                            // 当需要降级返回此参数
                            if (!TextUtils.isEmpty(sendLoginCodeBeanResponseResource.data.getSendReduceMsg())) {
                                // A non-empty reduce message puts the page back on SMS whatever
                                // type was requested. The tag, the panel type and the tip are all
                                // reset before the server's message is shown as a toast.
                                mSendVerifyCode.setTag("SMS");
                                loginPanelType = "SMS";
                                resetLoginPanelTip(viewModel.getAccountInfo());
                                CustomToast.showToast(requireContext(), sendLoginCodeBeanResponseResource.data.getSendReduceMsg());
                                AccountTrace.INSTANCE.upload(LoginFullTrace.toast(sendLoginCodeBeanResponseResource.data.getSendReduceMsg(), sendLoginCodeBeanResponseResource.data.getSendReduceCode() + ""));
                            }
                            // data.length is the code length, which startTimers passes to the SMS
                            // listener when mCaptchaType is SMS.
                            startTimers(sendLoginCodeBeanResponseResource.data.length);
                            if (TextUtils.equals(mCaptchaType, "VOICE")) {
                                upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "success", "login", ThirdLoginStatistic.eventIdLoginRegister()));
                            }
                            noReceiveCode.setEnabled(true);
                            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(mCaptchaType), "success", "BIND"));
                            if (isResent) {
                                isResent = false;
                                AccountTrace.INSTANCE.upload(
                                        LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                "success", getAutomatic(), "BIND")
                                );
                            }
                            // Redraws the tip for the final panel type, so it also resets
                            // mIsReceiveSms for non-SMS types.
                            resetLoginPanelTip(viewModel.getAccountInfo());
                            // lastResultID is what the back button's cancel trace reports.
                            lastResultID = "success";
                        }
                    } else if (Resource.isError(sendLoginCodeBeanResponseResource.status)) {
                        // Re-enables the no-receive link that the send method disabled and leaves
                        // loginPanelType unchanged. The error code is the numeric code joined to
                        // the message, e.g. code 500 with message "busy" gives "500busy".
                        noReceiveCode.setEnabled(true);
                        mBaseActivity.hideLoading();
                        toast(sendLoginCodeBeanResponseResource.message);
                        String errorCode = sendLoginCodeBeanResponseResource.code + sendLoginCodeBeanResponseResource.message;
                        if (TextUtils.equals(mCaptchaType, "VOICE")) {
                            upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), errorCode, "login", ThirdLoginStatistic.eventIdLoginRegister()));
                        }
                        AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(mCaptchaType), errorCode, "BIND"));
                        lastResultID = errorCode;
                        if (isResent) {
                            isResent = false;
                            AccountTrace.INSTANCE.upload(
                                    LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(mCaptchaType), errorCode, getAutomatic(), "BIND")
                            );
                        }
                    }
                }
            };

    /**
     * Handles the login-code check for workflow 300. A loading emission uploads a "loading" trace,
     * and any other emission hides the dialog. On success the process token is saved first. If
     * upgrade verify data exists, it is opened as a URL in the in-app browser; otherwise bindLogin
     * continues with an empty verify token.
     */
    private final Observer<Resource<CheckValidateCodeAndUserstatusBean.Response>> mCheckLoginCodeObserver =
            new Observer<Resource<CheckValidateCodeAndUserstatusBean.Response>>() {

                @Override
                public void onChanged(Resource<CheckValidateCodeAndUserstatusBean.Response> checkValidateCodeAndUserstatusBeanResponseResource) {
                    if (Resource.isLoading(checkValidateCodeAndUserstatusBeanResponseResource.status)) {
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
                    } else {
                        mBaseActivity.hideLoading();
                    }
                    if (Resource.isSuccessed(checkValidateCodeAndUserstatusBeanResponseResource.status) && checkValidateCodeAndUserstatusBeanResponseResource.data != null) {
                        viewModel.saveProcessToken(checkValidateCodeAndUserstatusBeanResponseResource.data.processToken);
                        if (!TextUtils.isEmpty(viewModel.getUpgradeVerifyData())) {
                            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                            postcard.withString("extra_url", viewModel.getUpgradeVerifyData()).navigation(requireContext());
                            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Login","ThirdInputCodeFragment$6",false);
                        } else {
                            bindLogin(checkValidateCodeAndUserstatusBeanResponseResource.data.processToken, "");
                        }
                    } else if (Resource.isError(checkValidateCodeAndUserstatusBeanResponseResource.status)) {
                        // Every check error clears the typed code so the user starts the entry
                        // again.
                        mVerifyCodeView.clearCode();
                        // Needs-set-password: the error's process token is saved, workflow 301 is
                        // set and the set-password page opens, and a "success" trace is uploaded
                        // before the error traces below.
                        if (checkValidateCodeAndUserstatusBeanResponseResource.code == CheckValidateCodeAndUserstatusBean.ERROR_CODE_NEED_SET_PWD) {
                            viewModel.saveProcessToken(checkValidateCodeAndUserstatusBeanResponseResource.data.errorData.processToken);
                            ThirdConstant.setCurWorkflow(301);
                            switchFragment(new ThirdSetPassFragment());
                            AccountTrace.INSTANCE.upload(
                                    LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND")
                            );
                        } else if (checkValidateCodeAndUserstatusBeanResponseResource.code == 1112007) {
                            // Code 1112007 keeps the error data for mVerifyWeb and starts web
                            // verification with the redirect URL. The return skips the nextBtn and
                            // error traces that every other error uploads.
                            mErrorData = checkValidateCodeAndUserstatusBeanResponseResource.data.errorData;
                            String url = checkValidateCodeAndUserstatusBeanResponseResource.data.errorData.redirectUrl;
                            mVerifyWebExtObserver.launch(requireActivity(), url);
                            return;
                        } else {
                            toast(checkValidateCodeAndUserstatusBeanResponseResource.message);
                        }
                        String errorCode = checkValidateCodeAndUserstatusBeanResponseResource.code + checkValidateCodeAndUserstatusBeanResponseResource.message;
                        upload(VerifyCodeTrace.nextBtn(errorCode, ThirdLoginStatistic.eventIdLoginRegister()));
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), errorCode, getAutomatic(), "BIND"));
                    }
                }
            };

    /**
     * Handles register-code sends for workflow 200, following the same steps as the login send
     * observer but tagging the voice trace with "register".
     */
    private final Observer<Resource<SendRegisterValidateCodeBean.Response>> mSendRegisterCodeObserver =
            new Observer<Resource<SendRegisterValidateCodeBean.Response>>() {

                @Override
                public void onChanged(Resource<SendRegisterValidateCodeBean.Response> sendLoginCodeBeanResponse) {
                    if (Resource.isSuccessed(sendLoginCodeBeanResponse.status)) {
                        if (sendLoginCodeBeanResponse.data != null) {
                            mBaseActivity.hideLoading();
                            loginPanelType = mCaptchaType;
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                            // 当需要降级返回此参数
                            if (!TextUtils.isEmpty(sendLoginCodeBeanResponse.data.getSendReduceMsg())) {
                                mSendVerifyCode.setTag("SMS");
                                loginPanelType = "SMS";
                                resetLoginPanelTip(viewModel.getAccountInfo());
                                CustomToast.showToast(requireContext(), sendLoginCodeBeanResponse.data.getSendReduceMsg());
                                AccountTrace.INSTANCE.upload(LoginFullTrace.toast(sendLoginCodeBeanResponse.data.getSendReduceMsg(), sendLoginCodeBeanResponse.data.getSendReduceCode() + ""));
                            }
                            startTimers(sendLoginCodeBeanResponse.data.length);
                            if (TextUtils.equals(mCaptchaType, "VOICE")) {
                                upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "success", "register", ThirdLoginStatistic.eventIdLoginRegister()));
                            }
                            noReceiveCode.setEnabled(true);
                            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(mCaptchaType), "success", "BIND"));
                            if (isResent) {
                                isResent = false;
                                AccountTrace.INSTANCE.upload(
                                        LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                "success", getAutomatic(), "BIND")
                                );
                            }
                            resetLoginPanelTip(viewModel.getAccountInfo());
                            lastResultID = "success";
                        }
                    } else if (Resource.isError(sendLoginCodeBeanResponse.status)) {
                        noReceiveCode.setEnabled(true);
                        mBaseActivity.hideLoading();
                        toast(sendLoginCodeBeanResponse.message);
                        String errorCode = sendLoginCodeBeanResponse.code + sendLoginCodeBeanResponse.message;
                        if (TextUtils.equals(mCaptchaType, "VOICE")) {
                            upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), errorCode, "register", ThirdLoginStatistic.eventIdLoginRegister()));
                        }
                        lastResultID = errorCode;
                        AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(mCaptchaType), errorCode, "BIND"));
                        if (isResent) {
                            isResent = false;
                            AccountTrace.INSTANCE.upload(
                                    LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(mCaptchaType), errorCode, getAutomatic(), "BIND")
                            );
                        }
                    }
                }
            };

    /**
     * Handles the register-code check for workflow 200. Success saves the process token and opens
     * the country/region password page. Unlike the bind and login checks, an error here leaves the
     * typed code in place.
     */
    private final Observer<Resource<CheckRegisterValidateCodeBean.Response>> mCheckRegisterCodeObserver =
            new Observer<Resource<CheckRegisterValidateCodeBean.Response>>() {

                @Override
                public void onChanged(Resource<CheckRegisterValidateCodeBean.Response> checkRegisterValidateCodeBeanResponseResource) {
                    if (Resource.isSuccessed(checkRegisterValidateCodeBeanResponseResource.status) && checkRegisterValidateCodeBeanResponseResource.data != null) {
                        mBaseActivity.hideLoading();
                        // 成功结果
                        upload(VerifyCodeTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                        viewModel.saveProcessToken(checkRegisterValidateCodeBeanResponseResource.data.processToken);
                        switchFragment(new ThirdCountryRegionPassFragment());
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND"));
                    } else if (Resource.isLoading(checkRegisterValidateCodeBeanResponseResource.status)) {
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
                    } else if (Resource.isError(checkRegisterValidateCodeBeanResponseResource.status)) {
                        mBaseActivity.hideLoading();
                        // 错误结果
                        String errorCode = checkRegisterValidateCodeBeanResponseResource.code + checkRegisterValidateCodeBeanResponseResource.message;
                        upload(VerifyCodeTrace.nextBtn(errorCode, ThirdLoginStatistic.eventIdLoginRegister()));
                        toast(checkRegisterValidateCodeBeanResponseResource.message);
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), errorCode, getAutomatic(), "BIND"));
                    }
                }
            };

    /**
     * Handles bind-code sends for workflow 100. The error path differs from the other send
     * observers: the server message and the code-plus-message string are used only when the error
     * carries data with errorData. Otherwise a network error toast is shown and the voice trace
     * reports "fail".
     */
    private final Observer<Resource<SendBindMobileValidateCodeBean.Response>> mSendCodeBindObserver =
            new Observer<Resource<SendBindMobileValidateCodeBean.Response>>() {

                @Override
                public void onChanged(Resource<SendBindMobileValidateCodeBean.Response> sendLoginCodeBeanResponse) {
                    if (Resource.isSuccessed(sendLoginCodeBeanResponse.status)) {
                        if (sendLoginCodeBeanResponse.data != null) {
                            mBaseActivity.hideLoading();
                            loginPanelType = mCaptchaType;
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                            // 当需要降级返回此参数
                            if (!TextUtils.isEmpty(sendLoginCodeBeanResponse.data.getSendReduceMsg())) {
                                mSendVerifyCode.setTag("SMS");
                                loginPanelType = "SMS";
                                resetLoginPanelTip(viewModel.getAccountInfo());
                                CustomToast.showToast(requireContext(), sendLoginCodeBeanResponse.data.getSendReduceMsg());
                                AccountTrace.INSTANCE.upload(LoginFullTrace.toast(sendLoginCodeBeanResponse.data.getSendReduceMsg(), sendLoginCodeBeanResponse.data.getSendReduceCode() + ""));
                            }
                            startTimers(sendLoginCodeBeanResponse.data.length);
                            if (TextUtils.equals(mCaptchaType, "VOICE")) {
                                upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "success", "bind_account", ThirdLoginStatistic.eventIdLoginRegister()));
                            }
                            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(mCaptchaType), "success", "BIND"));
                            noReceiveCode.setEnabled(true);
                            if (isResent) {
                                isResent = false;
                                AccountTrace.INSTANCE.upload(
                                        LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(mCaptchaType),
                                                "success", getAutomatic(), "BIND"));
                            }
                            resetLoginPanelTip(viewModel.getAccountInfo());
                            lastResultID = "success";
                        }
                    } else if (Resource.isError(sendLoginCodeBeanResponse.status)) {
                        noReceiveCode.setEnabled(true);
                        mBaseActivity.hideLoading();
                        // Stays empty when the error has no errorData, so lastResultID and the
                        // traces then carry an empty string.
                        String errorCode = "";
                        if (sendLoginCodeBeanResponse.data != null && sendLoginCodeBeanResponse.data.errorData != null) {
                            toast(sendLoginCodeBeanResponse.message);
                            errorCode = sendLoginCodeBeanResponse.code + sendLoginCodeBeanResponse.message;
                            if (TextUtils.equals(mCaptchaType, "VOICE")) {
                                upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), errorCode, "bind_account", ThirdLoginStatistic.eventIdLoginRegister()));
                            }
                        } else {
                            if (TextUtils.equals(mCaptchaType, "VOICE")) {
                                upload(VerifyCodeTrace.voiceCodeType(getCodeTypeStaticsString(), "fail", "bind_account", ThirdLoginStatistic.eventIdLoginRegister()));
                            }
                            mBaseActivity.showNetErrorToast();
                        }
                        lastResultID = errorCode;
                        AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLogin(GetOtpTypeViewModel.verifyType(mCaptchaType), errorCode, "BIND"));
                        if (isResent) {
                            isResent = false;
                            AccountTrace.INSTANCE.upload(
                                    LoginFullTrace.verifyCodeBtn(GetOtpTypeViewModel.verifyType(mCaptchaType),
                                            errorCode, getAutomatic(), "BIND")
                            );
                        }
                    }
                }
            };

    /**
     * Handles the bind-code check for workflow 100. Success saves the token and then calls
     * bindMobileAndLogin with viewModel.mProcessToken, read back after saveProcessToken, and an
     * empty verify token. Errors clear the code, toast the message and upload traces.
     */
    private final Observer<Resource<CheckBindMobileValidateCodeBean.Response>> mCheckBindCodeObserver =
            new Observer<Resource<CheckBindMobileValidateCodeBean.Response>>() {

                @Override
                public void onChanged(Resource<CheckBindMobileValidateCodeBean.Response> checkBindMobileValidateCodeBeanResponseResource) {
                    if (Resource.isSuccessed(checkBindMobileValidateCodeBeanResponseResource.status) && checkBindMobileValidateCodeBeanResponseResource.data != null) {
                        mBaseActivity.hideLoading();
                        // 成功结果
                        viewModel.saveProcessToken(checkBindMobileValidateCodeBeanResponseResource.data.processToken);
                        bindMobileAndLogin(viewModel.mProcessToken, "");
                    } else if (Resource.isLoading(checkBindMobileValidateCodeBeanResponseResource.status)) {
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
                    } else if (Resource.isError(checkBindMobileValidateCodeBeanResponseResource.status)) {
                        mBaseActivity.hideLoading();
                        mVerifyCodeView.clearCode();
                        // 错误结果
                        String errorCode = checkBindMobileValidateCodeBeanResponseResource.code + checkBindMobileValidateCodeBeanResponseResource.message;
                        upload(VerifyCodeTrace.nextBtn(errorCode, ThirdLoginStatistic.eventIdLoginRegister()));
                        toast(checkBindMobileValidateCodeBeanResponseResource.message);
                        AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), errorCode, getAutomatic(), "BIND"));
                    }
                }
            };

    /**
     * Result of bind-and-login. Success stores the result and finishes the login. On error,
     * 1112009 with data opens the identity-confirmation page with from_event_id "login". 4610412
     * with data launches the verification SDK using "LV2-TOKEN", and its result returns through
     * mVerifySDK, which for workflow 100 calls bindMobileAndLogin again with the new token and
     * ticket.
     */
    private final Observer<Resource<BindMobileAndLoginBean.Response>> mBindAndLoginObserver = new Observer<Resource<BindMobileAndLoginBean.Response>>() {
        @Override
        public void onChanged(Resource<BindMobileAndLoginBean.Response> bindMobileAndLoginResponseResource) {
            if (Resource.isSuccessed(bindMobileAndLoginResponseResource.status) && bindMobileAndLoginResponseResource.data != null) {
                mBaseActivity.hideLoading();
                // 成功结果
                viewModel.setLoginResult(bindMobileAndLoginResponseResource.data);
                viewModel.loginSuccess(mBaseActivity);
                upload(VerifyCodeTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
                AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND"));
            } else if (Resource.isError(bindMobileAndLoginResponseResource.status)) {
                mBaseActivity.hideLoading();
                mVerifyCodeView.clearCode();
                AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType),
                        bindMobileAndLoginResponseResource.code + bindMobileAndLoginResponseResource.message, getAutomatic(), "BIND"));
                if (bindMobileAndLoginResponseResource.data != null
                        && bindMobileAndLoginResponseResource.code == 1112009) {
                    viewModel.setMobileBindLoginError(bindMobileAndLoginResponseResource.data.errorData);
                    Fragment fragment = new ThirdConfirmIdentityFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("from_event_id", "login");
                    fragment.setArguments(bundle);
                    // 核对信息
                    switchFragment(fragment);
                } else if (bindMobileAndLoginResponseResource.data != null
                        && bindMobileAndLoginResponseResource.code == 4610412) {
                    // 安全中心验证
                    String processToken = bindMobileAndLoginResponseResource.data.errorData.validateSystemProcessToken;
                    mVerifySDKObserver.launch(processToken, "LV2-TOKEN");
                } else {
                    // 未知错误，提示错误信息
                    toast(bindMobileAndLoginResponseResource.message);
                }
            }
        }
    };

    // 获取语音验证码支持的国家码
    private void getVoiceCodeCountryCode() {
        // Observed with this fragment as lifecycle owner; the result is stored by
        // voiceCodeCountryCodeObserver.
        viewModel.getVoiceCodeCountryCode().observe(this, voiceCodeCountryCodeObserver);
    }

    /*
     * 绑定并登录
     */
    private void bindMobileAndLogin(String inputProcessToken, String verifyProcessToken) {
        // Shows loading, then waits for the gathered environment parameters. The bind-and-login
        // request is made inside that observer with the environment serialized through EnvInfo.
        // mBindAndLoginObserver hides the dialog when a result or error arrives.
        mBaseActivity.showLoading();
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo mEventValue = new EnvInfo(getContext());
            mEventValue.setEnvParam(envParam);
            // 授权登录
            mThirdLoginViewModel.bindAndLogin(false, mEventValue.toString(), inputProcessToken, verifyProcessToken).observe(this, mBindAndLoginObserver);
        });
    }

    /**
     * Result of bindLogin. Success completes the login with the response data. ERROR_ACCOUNT_BOUND
     * stores the error, sets workflow 302 and opens the change-bind page. 1112019 opens the
     * redirect URL in the in-app browser. 4610412 launches the verification SDK.
     * Needs-set-password routes as in the login check. Any other code is shown as a toast. Loading
     * emissions are ignored.
     */
    private final Observer<Resource<ThirdBindLoginResp>> mBindObserver = (resource) -> {
        if (Resource.isSuccessed(resource.status) && resource.data != null) {
            mBaseActivity.hideLoading();
            // 成功结果
            viewModel.loginSuccess(mBaseActivity, resource.data);
            upload(VerifyCodeTrace.nextBtn("success", ThirdLoginStatistic.eventIdLoginRegister()));
        } else if (Resource.isError(resource.status)) {
            mBaseActivity.hideLoading();
            int errorCode = resource.code;
            if (errorCode == BindLoginResponse.ERROR_ACCOUNT_BOUND) {
                ThirdConstant.setCurWorkflow(302);
                viewModel.setBindLoginError(resource.data.errorData);
                switchFragment(new ThirdChangeBindFragment());
            } else if (errorCode == Integer.parseInt("1112019")) {
                Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                postcard.withString("extra_url", resource.data.errorData.redirectUrl).navigation(getContext());
                ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Login","ThirdInputCodeFragment",false);
            } else if (errorCode == 4610412) {
                // 安全校验中心
                mVerifySDKObserver.launch(resource.data.errorData.validateSystemProcessToken, "LV2-TOKEN");
            } else if (errorCode == CheckValidateCodeAndUserstatusBean.ERROR_CODE_NEED_SET_PWD) {
                //  跳转设置密码界面
                viewModel.saveProcessToken(resource.data.errorData.processToken);
                ThirdConstant.setCurWorkflow(301);
                switchFragment(new ThirdSetPassFragment());
                AccountTrace.INSTANCE.upload(LoginFullTrace.registerLoginBtn(GetOtpTypeViewModel.verifyType(loginPanelType), "success", getAutomatic(), "BIND"));
            } else {
                toast(resource.message);
            }
        }
    };

    /**
     * Same pattern as bindMobileAndLogin, but the environment string and both tokens are packed
     * into a BindLoginParam, and the result goes to mBindObserver.
     */
    private void bindLogin(String inputProcessToken, String verifyProcessToken) {
        mBaseActivity.showLoading();
        EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
            EnvInfo mEventValue = new EnvInfo(requireContext());
            mEventValue.setEnvParam(envParam);
            BindLoginParam param = new BindLoginParam(inputProcessToken, false, mEventValue.toString(), verifyProcessToken);
            mThirdLoginViewModel.bindLogin(param).observe(this, mBindObserver);
        });
    }

    /**
     * Only the bind check sends the account and country code along with the typed code. The login
     * and register checks below pass the code alone.
     */
    private void checkBindCode() {
        mBaseActivity.showLoading();
        String inputCode = mVerifyCodeView.getCode();
        mThirdLoginViewModel.checkBindCode(account, countryCallingCode, inputCode).observe(this, mCheckBindCodeObserver);
    }

    private void checkLoginCode() {
        mBaseActivity.showLoading();
        String inputCode = mVerifyCodeView.getCode();
        mThirdLoginViewModel.checkLoginCode(inputCode).observe(this, mCheckLoginCodeObserver);
    }

    private void checkRegisterCode() {
        mBaseActivity.showLoading();
        String inputCode = mVerifyCodeView.getCode();
        mThirdLoginViewModel.checkRegisterCode(inputCode).observe(this, mCheckRegisterCodeObserver);
    }

    //-------------------------------------监听短信----------------------------------------------------
    private void initSmsListener(int codeNum) {
        // The hashCode is the session key. onSmsRCodeReceive compares incoming codes against it
        // and onDestroy unregisters with it, so all three must use the same instance. If
        // permission is denied, the refusal is only logged and the user types the code by hand.
        int sessionId = this.hashCode();
        AcPermissionsManager.getInstance()
                .requestPermissions(requireActivity(),new String[]{Manifest.permission.RECEIVE_SMS}, new PermissionCallback(requireActivity()) {
            @Override
            public void onPermissionDenied(String permission) {
                UCLogUtil.e("read sms is denied" + permission);
            }

            @Override
            public void onAllPermissionsGranted() {
                // codeNum is the code length from the send response, passed on to the dispatcher
                // with this fragment as listener.
                DeviceStatusDispatcher.getInstance(requireActivity()).regitserSms(sessionId, codeNum, ThirdInputCodeFragment.this);
            }
        });
    }

    /**
     * Sets mCaptchaType before dispatching so the response observers read the requested type.
     * Workflow 100 sends a bind code, 200 a register code and 300 a login code; any other value,
     * such as 301 or 302, sends nothing. Example: workflow 200 with "VOICE" calls
     * sendRegisterCode("VOICE").
     */
    private void clickGetCode(String type) {
        mCaptchaType = type;
        if (ThirdConstant.getCurWorkflow() == 100) {
            sendBindCode(mCaptchaType);
        } else if (ThirdConstant.getCurWorkflow() == 200) {
            sendRegisterCode(type);
        } else if (ThirdConstant.getCurWorkflow() == 300) {
            sendLoginCode(type);
        }
    }

    @SuppressLint("FragmentLiveDataObserve")
    private void sendLoginCode(String captchaType) {
        mBaseActivity.showLoading();
        noReceiveCode.setEnabled(false);
        mThirdLoginViewModel.sendLoginCode(captchaType).observe(this, mSendLoginCodeObserver);
    }


    /**
     * Uses the account and country code that initData copied from the account info.
     */
    private void sendBindCode(String captchaType) {
        mBaseActivity.showLoading();
        noReceiveCode.setEnabled(false);
        mThirdLoginViewModel.sendCodeBind(account, countryCallingCode, captchaType).observe(this, mSendCodeBindObserver);
    }

    /**
     * 发送注册验证码
     *
     * @param captchaType 验证码的类型
     */
    private void sendRegisterCode(String captchaType) {
        mBaseActivity.showLoading();
        noReceiveCode.setEnabled(false);
        mThirdLoginViewModel.sendRegisterCode(captchaType).observe(this, mSendRegisterCodeObserver);
    }

    /**
     * "1" when the current code was filled from an intercepted SMS, "0" otherwise; attached to the
     * button and cancel traces.
     */
    private String getAutomatic() {
        return mIsReceiveSms ? "1" : "0";
    }

    private void upload(Map<String, String> maps) {
        AccountTrace.INSTANCE.upload(maps);
    }

    /**
     * Codes for other sessions are ignored. The flag is set before the code, so any check started
     * from this entry reports "1" as automatic.
     */
    @Override
    public void onSmsRCodeReceive(int sessionId, String code) {
        if (sessionId == hashCode()) {
            mIsReceiveSms = true;
            mVerifyCodeView.setCode(code);
        }
    }

    /**
     * Null until the first send result, then "success" or the code-plus-message string; read by
     * the back-button cancel trace.
     */
    private String lastResultID;

    /**
     * Maps SMS to "get_sms_btn" and VOICE to "voice_link". Every other type, including WHATSAPP
     * and INBOUND_SMS, maps to "whatsapp". Each call here sits inside a VOICE check, where
     * mCaptchaType has already been set.
     */
    private String getCodeTypeStaticsString() {
        switch (mCaptchaType) {
            case "SMS":
                return "get_sms_btn";
            case "VOICE":
                return "voice_link";
            default:
                return "whatsapp";
        }
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_third_input_code;
    }

    @Override
    protected void init() {
        super.init();
        upload(VerifyCodeTrace.page(ThirdLoginStatistic.eventIdLoginRegister()));
        mAccountLoginHeadView = Views.findViewById(mContentView, R.id.third_head_view);
        mVerifyCodeView = Views.findViewById(mContentView, R.id.verifyCode_et);
        mSendVerifyCode = Views.findViewById(mContentView, R.id.send_verify_code_tv);
        ViewEffectHelper.apply(mSendVerifyCode);
        btnNext = Views.findViewById(mContentView, R.id.btn_next);
        tvAccountTips = Views.findViewById(mContentView, R.id.tv_input_code_tips);
        noReceiveCode = Views.findViewById(mContentView, R.id.account_no_receive_code);
        ViewEffectHelper.apply(noReceiveCode);
        // ThirdAccountViewModel is scoped to the activity, so it is shared with the other
        // third-party pages. ThirdLoginViewModel is scoped to this fragment but is built with the
        // same factory.
        viewModel = ViewModelProviders.of(requireActivity(), new ThirdAccountViewModel.Factory()).get(ThirdAccountViewModel.class);
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mGetUrlViewModel = ViewModelProviders.of(this, mFactory).get(GetUrlViewModel.class);
        // When the URL request succeeds, the web page is opened through the account core provider
        // found by ARouter. isGone is false only for the "appeal" business type and true
        // otherwise, including when the type is null. Any exception during navigation is logged,
        // not rethrown.
        mGetUrlViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                try {
                    boolean isGone = true;
                    String businessType = mGetUrlViewModel.mBusinessType.getValue();
                    if (businessType != null && businessType.equals("appeal")) {
                        isGone = false;
                    }
                    Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                    Object service = postcard.navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Login","ThirdInputCodeFragment",false);
                    IAccountCoreProvider accountBaseProvider = (IAccountCoreProvider) service;
                    if (accountBaseProvider != null) {
                        accountBaseProvider.startWebExtActivity(requireContext(), resource.data.getRequestUrl(), isGone);
                        ARouterProviderInjector.injectApiInvoke(null,"Account","Login","ThirdInputCodeFragment","IAccountCoreProvider","startWebExtActivity",false);
                    }
                } catch (Exception e) {
                    UCLogUtil.e(TAG,"ARouter Exception e = " + e.getMessage());
                }
            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(requireContext(), resource.message);
            }
        });
        // Receives the same GetUrlViewModel whose mGetUrl is observed above, the activity-scoped
        // GetOtpTypeViewModel and the scene "THIRD_LOGIN". It is launched from the no-receive
        // link.
        mNotReceiveVerifyObserver = new NotReceiveVerifyObserver(this, mSessionViewModel, mStaticUrl,
                ViewModelProviders.of(requireActivity(), mFactory).get(GetOtpTypeViewModel.class), "THIRD_LOGIN", mGetUrlViewModel);
        mVerifyCodeView.postDelayed(() -> {
            showSoftInput();
        }, 300);
        initListener();
        initData();
    }

    /**
     * Without account info it returns early: no code is sent, the tip is not drawn and account
     * stays empty. requireNonNull throws if the account itself is null. The first send uses
     * loginPanelType, which is SMS on entry.
     */
    private void initData() {
        mVerifyCodeView.getEtFocus();
        mAccountLoginHeadView.setTitle(getString(R.string.ac_ui_input_verification_code));
        ThirdAccountInfo accountInfo = viewModel.getAccountInfo();
        if (accountInfo == null) {
            return;
        }
        account = Objects.requireNonNull(accountInfo.account);
        countryCallingCode = accountInfo.phoneCountryCode;
        // 校验是否不收到验证码所需要的
        mSessionViewModel.mUserName = accountInfo.account;
        mSessionViewModel.mCountryCode = countryCallingCode;
        // 动态显示tips
        resetLoginPanelTip(accountInfo);
        // 进入页面默认获取一次验证码
        clickGetCode(loginPanelType);
        // 获取支持语音验证码的国家码
        getVoiceCodeCountryCode();
    }

    private void initListener() {
        mAccountLoginHeadView.setHeadViewClickListener(new AccountLoginHeadView.HeadViewClickListener() {
            @Override
            public void onLeftClickListener() {
                // Reports the last send result and the automatic flag before leaving the page.
                AccountTrace.INSTANCE.upload(LoginFullTrace.verifyLoginCancelBtn(
                        GetOtpTypeViewModel.verifyType(loginPanelType), lastResultID, getAutomatic(), "BIND"));
                mBaseActivity.onBackPressed();
            }

            @Override
            public void onRightClickListener() {

            }
        });
        // 重新获取验证码
        mSendVerifyCode.setOnClickListener(v -> {
            // isResent is set only after the request starts, and is consumed by whichever send
            // observer handles the response.
            clickGetCode(loginPanelType);
            isResent = true;
            AccountTrace.INSTANCE.upload(LoginFullTrace.verifyCodeBtn(
                    GetOtpTypeViewModel.verifyType(loginPanelType), "loading", getAutomatic(), "BIND"));
        });
        // 设置下一步按钮的点击事件
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                next();
            }
        }, btnNext);

        // 无验证码或不显示验证码的界面
        Views.setViewClickListener(mContentView, R.id.account_no_receive_code, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Uploads both traces, then launches the type chooser, whose choice comes back
                // through netReceiveVerifyCodeCall.
                upload(VerifyPasswordTrace.noSmsLink(ThirdLoginStatistic.eventIdLoginRegister()));
                AccountTrace.INSTANCE.upload(
                        LoginFullTrace.notReceiveVerifyBtn(GetOtpTypeViewModel.verifyType(loginPanelType), getAutomatic(), "BIND")
                );
                mNotReceiveVerifyObserver.launch(netReceiveVerifyCodeCall);
            }
        });

        // 输入完成后，点击下一步按钮
        mVerifyCodeView.setOnInputListener(() -> {
            // The next button is enabled only at exactly six characters, and reaching six submits
            // at once. Example: five characters disable it; typing the sixth calls next().
            btnNext.setEnabled(mVerifyCodeView.getCode().length() == 6);
            if (mVerifyCodeView.getCode().length() == 6) {
                next();
            }
        });
        // 倒计时
        mCountDownTimer = new CountDownTimer(RESENG_TOTAL_TIME, 1000) {

            @Override
            public void onFinish() {
                if (isAdded()) {
                    mSendVerifyCode.setEnabled(true);
                    mSendVerifyCode.setText(getString(R.string.ac_ui_activity_register_button_resend));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                mSendVerifyCode.setEnabled(false);
                // Integer division by 1000 drops the fraction, e.g. 45,300 ms shows as "45s".
                mSendVerifyCode.setText(millisUntilFinished / 1000 + "s");
            }
        };
    }

    /**
     * VOICE shows a reminder toast, SMS starts listening for the incoming code, and WHATSAPP or
     * INBOUND_SMS get neither. The countdown starts in every case.
     */
    private void startTimers(int codeNum) {
        if (TextUtils.equals(mCaptchaType, "VOICE")) {
            CustomToast.showToast(BaseApp.mContext, R.string.ac_ui_uc_voice_code_voice_verification_code_remind_message);
        } else if (TextUtils.equals(mCaptchaType, "SMS")) {
            initSmsListener(codeNum);
        }
        mCountDownTimer.start();
    }

    /**
     * 根据验证码类型，展示不同提示
     *
     * @param accountInfo
     */
    private void resetLoginPanelTip(ThirdAccountInfo accountInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        String account;
        if (accountInfo.isPhone()) {
            account = AccountUtil.joinMobileCountryCallingCode(accountInfo.account, accountInfo.phoneCountryCode);
        } else {
            account = AccountUtil.rtlString(accountInfo.account);
        }
        String mNotifyText;
        switch (loginPanelType) {
            case "VOICE":
                mNotifyText = getString(R.string.ac_ui_voice_send_tip, account);
                mIsReceiveSms = false;
                break;
            case "WHATSAPP":
                mNotifyText = getString(R.string.ac_ui_whatsapp_send_label, account);
                mIsReceiveSms = false;
                break;
            case "SMS":
                if (accountInfo.isPhone()) {
                    mNotifyText = getString(R.string.ac_ui_sms_send_tip, account);
                } else {
                    mNotifyText = getString(R.string.ac_ui_mailbox_send_tip, account);
                }
                break;
            default:
                mIsReceiveSms = false;
                mNotifyText = getString(R.string.ac_ui_email_send_tip, account);
                break;
        }
        SpannableString linkSpan = new SpannableString(mNotifyText);
        // The span covers the last occurrence of the account in the rendered text. Example: for
        // "Sent to ABCDEFGHIJ" the account starts at index 8 and has length 10, so the span runs
        // from 8 to 18.
        int start = mNotifyText.lastIndexOf(account);
        int end = start + account.length();
        // Colours and sets the medium typeface on that range only, leaving the rest of the tip in
        // its default style.
        linkSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkSpan.setSpan(new TypefaceSpan("sans-serif-medium"), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the tip from showing a coloured selection background.
        tvAccountTips.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        tvAccountTips.setText(linkSpan);
    }

    private void showSoftInput() {
        // Focuses the inner EditText first so the soft keyboard attaches to it.
        mVerifyCodeView.getEditText().requestFocus();
        KeyboardUtils.showSoftInput(mVerifyCodeView.getEditText());
    }

    /**
     * Uses the same workflow dispatch as clickGetCode. Workflows other than 100, 200 and 300
     * submit nothing.
     */
    private void next() {
        if (ThirdConstant.getCurWorkflow() == 100) {
            checkBindCode();
        } else if (ThirdConstant.getCurWorkflow() == 200) {
            checkRegisterCode();
        } else if (ThirdConstant.getCurWorkflow() == 300) { //第三方登录
            checkLoginCode();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The injector hook runs before super, as in every lifecycle override in this class.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "ThirdInputCodeFragment", getArguments());
        super.onCreate(savedInstanceState);
        // Must pair with the unregister call in onDestroy, or onUserVerifyEvent would keep this
        // fragment registered with EventBus.
        EventBus.getDefault().register(this);
        // Scoped to the activity and created here, before init and initData write the user name
        // and country code into it.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        //安全校验
        mVerifySDKObserver = new VerifySDKObserver(this, mVerifySDK);
        mVerifyWebExtObserver = new VerifyWebExtObserver(this, mVerifyWeb);
        getLifecycle().addObserver(mVerifyWebExtObserver);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "ThirdInputCodeFragment");
        super.onDestroy();
        // The timer is cancelled and nulled, the SMS session is released with the same hashCode
        // key used to register it, and EventBus is unregistered.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        DeviceStatusDispatcher.getInstance(requireActivity()).unRegitserSms(this.hashCode());
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It only acts when the method type is "thirdUpgradeLogin" and a
     * ticket is present. It then shows loading, gathers environment info and calls upgradeLogin
     * with the ticket. Success completes the login with the response data; an error shows its
     * message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVerifyEvent(UserLoginVerityEvent result) {
        // 跳转第三方授权前置验证
        if (!TextUtils.isEmpty(result.operateValidationMethodType)
                && "thirdUpgradeLogin".equals(result.operateValidationMethodType)
                && !TextUtils.isEmpty(result.ticketNo)) {
            UCLogUtil.i("result.operateValidationMethodType=" + result.operateValidationMethodType);
            mBaseActivity.showLoading();
            EnvInfoHelper.gatherInfo().getLiveData().observe(this, envParam -> {
                EnvInfo mEventValue = new EnvInfo(getContext());
                mEventValue.setEnvParam(envParam);
                mThirdLoginViewModel.upgradeLogin(result.ticketNo, mEventValue.toString()).observe(this, resource -> {
                    // A non-error result without data, including loading states, returns before
                    // hideLoading, so the loading dialog stays up until data or an error arrives.
                    if (resource.data == null && !Resource.isError(resource.status)) {
                        return;
                    }
                    mBaseActivity.hideLoading();
                    if (Resource.isSuccessed(resource.status)) {
                        // 完成登录
                        UCLogUtil.i("upgrade login pass loginComplete");
                        viewModel.loginSuccess(mBaseActivity, resource.data);
                    } else {
                        CustomToast.showToast(getContext(), resource.message);
                    }
                });
            });
        }

    }

    /**
     * Each override from here on reports its lifecycle callback to FragmentInjector with the same
     * module, page and class labels, then delegates to super unchanged.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "ThirdInputCodeFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "ThirdInputCodeFragment");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "ThirdInputCodeFragment");
        // Returns the view built by the base class, which init later searches through
        // mContentView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Only reports the callback. The timer, the SMS session and EventBus are released in
        // onDestroy instead.
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "ThirdInputCodeFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "ThirdInputCodeFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "ThirdInputCodeFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "ThirdInputCodeFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        // Reports the stop before super, matching the order used in onStart.
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "ThirdInputCodeFragment");
        super.onStop();
    }
}
