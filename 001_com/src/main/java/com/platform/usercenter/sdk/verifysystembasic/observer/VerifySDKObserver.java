/*
 * Starts real-name verification from a Fragment or FragmentActivity and reports the outcome
 * through a Callback of UserLoginVerityEvent. Each constructor registers this object on the host's
 * lifecycle and builds one VerifyCall with the same host and callback. Every public method
 * forwards to that VerifyCall, with a type constant chosen by the entry point: 1 for launch and
 * launchVerify, 2 for the logged-in variants and 3 for launchComplete. Methods that must query
 * first call getVerifyInfo, while those given an already fetched Resource pass it to success. Only
 * the two unlogged entry points upload a start trace carrying the session context.
 */
package com.platform.usercenter.sdk.verifysystembasic.observer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext;
import com.platform.usercenter.account.base.CommonSessionLoginTrace;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.data.request.VerifySDKBean;
import com.platform.usercenter.provider.AccountTrace;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * @Description 实名验证观察者
 */
public class VerifySDKObserver implements DefaultLifecycleObserver {

    private static final String TAG = "VerifySDKObserver";
    private static final String TRACE_TAG = "Account_Verify_VerifySDKObserver";
    /**
     * Created once in the constructor and never replaced; getAppId and getBusinessId read its
     * fields directly, so they report whatever VerifyCall holds rather than the arguments of the
     * last call here.
     */
    private VerifyCall mVerifyCall;

    public VerifySDKObserver(Fragment fragment, Callback<UserLoginVerityEvent> callback) {
        fragment.getLifecycle().addObserver(this);
        mVerifyCall = new VerifyCall(fragment, callback);
        UCLogUtil.i(TAG, "fragment: " + fragment);
    }

    public VerifySDKObserver(FragmentActivity activity, Callback<UserLoginVerityEvent> callback) {
        activity.getLifecycle().addObserver(this);
        mVerifyCall = new VerifyCall(activity, callback);
        UCLogUtil.i(TAG, "activity: " + activity);
    }

    public String getAppId() {
        return mVerifyCall.appId;
    }

    public String getBusinessId() {
        return mVerifyCall.businessId;
    }

    public void launch(String businessId, String appId) {
        launch(businessId, appId, null);
    }


    /**
     * The session context is serialized only when present, so the two-argument overload reaches
     * getVerifyInfo with a null JSON string while the trace upload still gets the raw object; this
     * path passes true where launchVerify passes false.
     */
    public void launch(String businessId, String appId, ReportSessionContext sessionContext){
        String sessionContextJson = null;
        if(sessionContext != null){
            sessionContextJson = sessionContext.toJson();
        }
        UCLogUtil.i(TAG, "launch key: " + appId + ", eventHeader: " + sessionContextJson);
        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyStart(TRACE_TAG, appId), sessionContext);
        mVerifyCall.getVerifyInfo(businessId, appId, TYPE_UNLOGIN_VERIFY, true, sessionContextJson);
    }

    public void launchVerify(String businessId, Resource<VerifySDKBean.Response> successResource, String appId) {
        launchVerify(businessId, successResource, appId, null);
    }

    /**
     * Skips the lookup: the caller supplies an already loaded Resource, which goes to success with
     * the flag set to false.
     */
    public void launchVerify(String businessId, Resource<VerifySDKBean.Response> successResource, String appId, ReportSessionContext sessionContext) {
        String sessionContextJson = null;
        if(sessionContext != null){
            sessionContextJson = sessionContext.toJson();
        }
        AccountTrace.INSTANCE.uploadSession(CommonSessionLoginTrace.h5VerifyStart(TRACE_TAG, appId), sessionContext);
        UCLogUtil.i(TAG, "launchVerify key: " + appId + ", eventHeader: " + sessionContextJson);
        mVerifyCall.success(successResource, businessId, appId, TYPE_UNLOGIN_VERIFY, false, sessionContextJson);
    }


    /**
     * Logged-in flow: unlike launch, no session trace is uploaded and the getVerifyInfo overload
     * without session JSON is used.
     */
    public void launchLogged(String businessId, String appId) {
        mVerifyCall.getVerifyInfo(businessId, appId, TYPE_LOGIN_VERIFY, true);
        UCLogUtil.i(TAG, "launchLogged key: " + appId);
    }

    public void launchLoggedVerify(String businessId, Resource<VerifySDKBean.Response> successResource, String appId) {
        launchLoggedVerify(businessId, successResource, appId, false);
    }

    public void launchLoggedVerify(String businessId, Resource<VerifySDKBean.Response> successResource, String appId, boolean informFirst) {
        mVerifyCall.success(successResource, businessId, appId, TYPE_LOGIN_VERIFY, informFirst);
        UCLogUtil.i(TAG, "launchLoggedVerify key: " + appId);
    }

    public void launchComplete(String businessId, Resource<VerifySDKBean.Response> successResource, String appId) {
        launchComplete(businessId, successResource, appId, true);
    }

    /**
     * The three-argument overload defaults informFirst to true, whereas launchLoggedVerify
     * defaults it to false.
     */
    public void launchComplete(String businessId, Resource<VerifySDKBean.Response> successResource, String appId, boolean informFirst) {
        mVerifyCall.success(successResource, businessId, appId, TYPE_COMPLETE, informFirst);
        UCLogUtil.i(TAG, "launchComplete key: " + appId);
    }

    /**
     * Both verify and login flags pass straight through, so the caller rather than a type constant
     * picks the flow.
     */
    public void startVerifySdk(String businessId, VerifyBusinessParamConfig paramConfig, VerifyBusinessExtraParams extraParam, boolean verify, boolean login) {
        mVerifyCall.startVerifySDK(businessId, paramConfig, extraParam, verify, login);
        UCLogUtil.i(TAG, "startVerifySdk");
    }

    private static final int TYPE_UNLOGIN_VERIFY = 1;   // 验证入口
    private static final int TYPE_LOGIN_VERIFY = 2;   // 实名验证接口
    private static final int TYPE_COMPLETE = 3;   // 实名信息接口
}
