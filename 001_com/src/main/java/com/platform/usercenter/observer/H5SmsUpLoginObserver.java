/*
 * Runs the SMS-uplink login flow for a host fragment. launch asks VerifyViewModel whether a mobile
 * number supports uplink SMS, sets the network region from the reply, and then opens the returned
 * URL or shows the tips text as a toast. Events from the web page arrive through callback or
 * handlerWebData, which call registerAndLogin with a process token and a ticket number.
 * registerAndLogin gathers environment info and submits the request. On success it hands the
 * result to SessionViewModel or posts a fragment result; on error nextStep picks a follow-up by
 * error code. mErrorData, stored by nextStep, is the state shared with later events: it supplies
 * the login or register token for an event that carries none.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.EnvInfo;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.LoginSmsUpBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.onkey.ShowSmsUpInfoFragment;
import com.platform.usercenter.utils.EnvInfoHelper;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.viewmodel.VerifyViewModel;

public class H5SmsUpLoginObserver {

    private static final String TAG = H5SmsUpLoginObserver.class.getSimpleName();
    private static final String TRACE_TAG = "Account_Login_H5SmsUpLoginObserver";
    public static final String INBOUND_SMS_LOGIN = "INBOUND_SMS_LOGIN";
    public static final String INBOUND_SMS_REGISTER = "INBOUND_SMS_REGISTER";
    /**
     * Default fromPage for the shorter launch overloads; any value other than
     * FROM_NOT_RECEIVE_VERIFY makes launch show the info dialog instead of opening the web page
     * directly.
     */
    public static final String FROM_ORDINARY_PAGE = "FROM_ORDINARY_PAGE";
    public static final String FROM_NOT_RECEIVE_VERIFY = "FROM_NOT_RECEIVE_VERIFY";
    /**
     * Compared with the server's nextStep after a successful registerAndLogin; a match means
     * registration is still needed, so the new process token goes to the parent fragment instead
     * of completing login.
     */
    public static final String NEW_REGISTER = "REGISTER";
    /**
     * Fragment result key on the host's child fragment manager, posted by nextStep with the user
     * name and avatar URL when switching to password-free login.
     */
    public static final String H5_GOTO_NO_PD_KEY = "H5_GOTO_NO_PASSWORD_KEY";
    /**
     * Fragment result key on the host's parent fragment manager; its bundle carries the next
     * process token under KEY_NEXT_PROCESS_TOKEN.
     */
    public static final String H5_NEW_REGISTER_KEY = "H5_NEW_REGISTER_KEY";
    public static final String KEY_NEXT_PROCESS_TOKEN = "key_next_process_token";
    /**********SMSUP私有相关业务********/
    //需要两次重定向跳转到WebView
    private static final int SECONDARY_NUMBER_1112007 = 1112007;
    /**
     * Only compared in checkCode; nextStep has no case for it, so there it falls to the default
     * toast.
     */
    private static final int SECONDARY_NUMBER_2510101 = 2510101;
    private final Fragment mHost;
    private final VerifySDKObserver mVerifySDKObserver;
    private final VerifyWebObserver mVerifyWebObserver;
    private final VerifyWebExtObserver mVerifyWebExtObserver;
    private final VerifyViewModel mVerifyViewModel;
    private final SessionViewModel mSessionViewModel;
    private final LoginViewModel mLoginViewModel;
    /**
     * Null until nextStep stores error data for the H5-check, double-redirect or password-free
     * codes; it then persists across events, and callback and handlerWebData read its login and
     * register tokens from it.
     */
    private SecondRedirectUrlErrorData mErrorData;
    private final Callback<H5SmsUpLoginResult> mCallback;

    public H5SmsUpLoginObserver(Fragment host,
                                ViewModelProvider.Factory factory,
                                boolean autoActivateLogin,
                                VerifyWebObserver verifyWebObserver,
                                VerifyWebExtObserver verifyWebExtObserver,
                                VerifySDKObserver verifySDKObserver,
                                Callback<H5SmsUpLoginResult> callback) {
        mHost = host;
        mCallback = callback;
        mVerifyWebObserver = verifyWebObserver;
        mVerifyWebExtObserver = verifyWebExtObserver;
        mVerifySDKObserver = verifySDKObserver;
        // VerifyViewModel and LoginViewModel are scoped to the fragment, while SessionViewModel is
        // scoped to the activity; requireActivity throws if the fragment is not attached when this
        // constructor runs.
        mVerifyViewModel = ViewModelProviders.of(host, factory).get(VerifyViewModel.class);
        mSessionViewModel = ViewModelProviders.of(host.requireActivity(), factory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(host, factory).get(LoginViewModel.class);
    }

    /**
     * 查询号码是否支持短信上行，支持时跳转到短信上行的H5页面，否则提示 tips
     *
     * @param tips    tips
     * @param mobile  mobile
     * @param smsUmid smsUmid
     */
    public void launch(String tips, String mobile, String smsUmid) {
        // No session context, and FROM_ORDINARY_PAGE, so a supported number leads to the info
        // dialog.
        launch(tips, mobile, smsUmid, FROM_ORDINARY_PAGE);
    }


    public void launch(String tips, String mobile, String smsUmid, ReportSessionContext sessionContext) {
        launch(tips, mobile, smsUmid, FROM_ORDINARY_PAGE, sessionContext);
    }

    public void launch(String tips, String mobile, String smsUmid, String fromPage) {
        launch(tips, mobile, smsUmid, fromPage, null);
    }

    /**
     * 查询号码是否支持短信上行，支持时跳转到短信上行的H5页面，否则提示 tips
     *
     * @param tips     tips
     * @param mobile   mobile
     * @param smsUmid  smsUmid
     * @param fromPage 来源页面
     */
    public void launch(String tips, String mobile, String smsUmid, String fromPage, ReportSessionContext sessionContext) {
        // The start trace is uploaded first; an end trace follows here only on the failure
        // branches, and sessionContext may be null.
        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5SmsUpStart(TRACE_TAG), sessionContext);
        // Observed with the fragment as owner, so late results are dropped; loading states and a
        // success with null data match neither branch and do nothing.
        mVerifyViewModel.checkSmsUpMobile(mobile, smsUmid).observe(mHost, res -> {
            if (Resource.isSuccessed(res.status) && res.data != null) {
                //设置本地服务
                NetRequestManager.getInstance().setRegion(res.data.getRegion());
                if (!TextUtils.isEmpty(res.data.getUrl())) {
                    //跳转到H5界面
                    if (fromPage.equals(FROM_NOT_RECEIVE_VERIFY)) {
                        //如果是没收到短信或者短信监听失效进来的
                        mVerifyWebObserver.launch(BaseApp.mContext, res.data.getUrl(), true);
                    } else {
                        // Otherwise the URL and tips go to a dialog fragment on the host's child
                        // fragment manager.
                        ShowSmsUpInfoFragment.showSmsUpInfo(mHost.getChildFragmentManager(), res.data.getUrl(), tips);
                    }
                } else {
                    // With no URL the tips text is shown and a failure trace with reason "data is
                    // null" is uploaded.
                    CustomToast.showToast(mHost.getContext(), tips);
                    AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5SmsUpEnd(TRACE_TAG, "data is null", "", "fail"), sessionContext);
                }
            } else if (Resource.isError(res.status)) {
                CustomToast.showToast(mHost.getContext(), tips);
                AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5SmsUpEnd(TRACE_TAG, "", String.valueOf(res.code), "fail"), sessionContext);
            }
        });
    }

    /**
     * 处理h5的监听
     */
    public void callback(UserLoginVerityEvent event) {
        // loginVerify carries its own process token; needRegister only reports back through
        // mCallback; any other type logs in with mErrorData.loginProcessToken, but only when
        // mErrorData is set and a ticket number is present. No session context is passed on.
        if (TextUtils.equals("loginVerify", event.verifyOperateType)) {
            //需要登录验证
            registerAndLogin(event.processToken, event.ticketNo, null);
        } else if (TextUtils.equals("needRegister", event.verifyOperateType)) {
            //告诉上一级页面是新用户
            H5SmsUpLoginResult h5LoginResult = new H5SmsUpLoginResult();
            h5LoginResult.setVerifyOperateType(event.verifyOperateType);
            // The token comes from mErrorData when an earlier nextStep stored it, else it is null.
            h5LoginResult.setRegisterProcessToken(mErrorData != null ? mErrorData.registerProcessToken : null);
            mCallback.callback(h5LoginResult);
        } else if (mErrorData != null && !TextUtils.isEmpty(event.ticketNo)) {
            //短信校验成功，可以进行短信注册登录
            registerAndLogin(mErrorData.loginProcessToken, event.ticketNo, null);
        }
        // Logged for every event, including types that match no branch and are otherwise ignored.
        UCLogUtil.d(TAG, "verifyOperateType:" + event.verifyOperateType);
    }

    /**
     * Same dispatch as callback, without a session context.
     */
    public void handlerWebData(UserLoginVerityEvent event) {
        handlerWebData(event, null);
    }

    /**
     * A null or empty hint shows nothing; requireContext throws if the fragment is detached.
     */
    public void toast(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            CustomToast.showToast(mHost.requireContext(), hint);
        }
    }

    /**
     * Same branches as callback, but sessionContext is passed to registerAndLogin, so its end
     * trace and success result are recorded against it.
     */
    public void handlerWebData(UserLoginVerityEvent event, ReportSessionContext sessionContext) {
        if (TextUtils.equals("loginVerify", event.verifyOperateType)) {
            //需要登录验证
            registerAndLogin(event.processToken, event.ticketNo, sessionContext);
        } else if (TextUtils.equals("needRegister", event.verifyOperateType)) {
            //告诉上一级页面是新用户
            H5SmsUpLoginResult h5LoginResult = new H5SmsUpLoginResult();
            h5LoginResult.setVerifyOperateType(event.verifyOperateType);
            h5LoginResult.setRegisterProcessToken(mErrorData != null ? mErrorData.registerProcessToken : null);
            mCallback.callback(h5LoginResult);
        } else if (mErrorData != null && !TextUtils.isEmpty(event.ticketNo)) {
            //短信校验成功，可以进行短信注册登录
            registerAndLogin(mErrorData.loginProcessToken, event.ticketNo, sessionContext);
        }
        UCLogUtil.d(TAG, "verifyOperateType:" + event.verifyOperateType);
    }

    /**
     * A null result means there is no error data, so only the message is toasted whatever the
     * code; codes without a case also just toast.
     */
    private void nextStep(int code, String message, LoginSmsUpBean.Result result) {
        if (result == null) {
            UCLogUtil.i(TAG, "SECONDARY_NUMBER_" + code + " is null");
            toast(message);
            return;
        }
        switch (code) {
            // Passes the error data's validate-system token to the verify SDK with type LV2-TOKEN;
            // mErrorData is left unchanged.
            case 4610412:
                //触发二次校验
                String validateSystemProcessToken = result.getErrorData().validateSystemProcessToken;
                mVerifySDKObserver.launch(validateSystemProcessToken, "LV2-TOKEN");
                break;
            case 1116001:
                //跳转H5校验
                mErrorData = result.getErrorData();
                mVerifyWebObserver.launch(mHost.requireContext(), mErrorData.redirectUrl);
                break;
            case SECONDARY_NUMBER_1112007:
                //二次重定向跳H5界面
                mErrorData = result.getErrorData();
                mVerifyWebExtObserver.launch(mHost.requireContext(), mErrorData.redirectUrl);
                break;
            case 1112006:
                //跳转到免密登录
                SecondRedirectUrlErrorData errorData = result.getErrorData();
                mErrorData = errorData;
                // mFrom and mProcessToken on the activity-scoped SessionViewModel are set before
                // the fragment result is posted, so a listener that reads them sees the new
                // values.
                mSessionViewModel.mFrom = ("no_pass_login");
                mSessionViewModel.mProcessToken = errorData.loginProcessToken;
                Bundle bundle = new Bundle();
                // A null or empty name or avatar becomes an empty string, so neither key ever
                // holds null.
                bundle.putString("USER_NAME", TextUtils.isEmpty(mErrorData.userName) ? "" : mErrorData.userName);
                bundle.putString("AVATAR_URL", TextUtils.isEmpty(mErrorData.avatarUrl) ? "" : mErrorData.avatarUrl);
                mHost.getChildFragmentManager().setFragmentResult(H5_GOTO_NO_PD_KEY, bundle);
                break;
            default:
                toast(message);
                break;
        }
    }

    /**
     * The two LiveData observations are nested and both use the fragment as owner: the login
     * request starts only once environment info arrives, and each emission of that info starts a
     * new request.
     */
    private void registerAndLogin(String loginProcessToken, String ticketNo, ReportSessionContext sessionContext) {
        EnvInfoHelper.gatherInfo().getLiveData().observe(mHost, info -> {
            // An EnvInfo built from the host's context is combined with the gathered params and
            // sent as its string form.
            EnvInfo envInfo = new EnvInfo(mHost.getContext());
            envInfo.setEnvParam(info);
            mLoginViewModel.registerAndLoginWithSmsUp(loginProcessToken, ticketNo, envInfo.toString()).observe(mHost, res -> {
                        if (Resource.isSuccessed(res.status)) {
                            // nextStep may be null here; it is traced as the text "nextStep =
                            // null".
                            String nextStep = res.data != null ? res.data.getNextStep() : null;
                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5SmsUpEnd(TRACE_TAG, "nextStep = " + nextStep, "", "success"), sessionContext);
                            if (null != res.data) {
                                // For example, a nextStep of REGISTER posts the returned process
                                // token to the parent fragment and leaves the session untouched;
                                // any other value, including null, counts as a finished login.
                                if (NEW_REGISTER.equals(res.data.getNextStep())) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString(KEY_NEXT_PROCESS_TOKEN, res.data.getProcessToken());
                                    mHost.getParentFragmentManager().setFragmentResult(H5_NEW_REGISTER_KEY, bundle);
                                } else {
                                    //短信注册/登录成功
                                    if (sessionContext != null) {
                                        sessionContext.setResult("success");
                                    }
                                    // The bean is set before the completion flag, so observers of
                                    // mLoginRegisterProcessComplete can read the finished login
                                    // result.
                                    mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("verify_h5_sms_up_login", res.data.getLoginSuccessResp());
                                    mSessionViewModel.mLoginRegisterProcessComplete.setValue(Boolean.TRUE);
                                }
                            }
                        } else if (Resource.isError(res.status)) {
                            AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5SmsUpEnd(TRACE_TAG, "", String.valueOf(res.code), "fail"), sessionContext);
                            // res.data is the error result; when it is null, nextStep only toasts
                            // res.message.
                            nextStep(res.code, res.message, res.data);
                        }
                    }
            );
        });
    }


    /**
     * True only when code equals SECONDARY_NUMBER_2510101.
     */
    public static boolean checkCode(int code) {
        return SECONDARY_NUMBER_2510101 == code;
    }
}
