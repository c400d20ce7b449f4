/*
 * Exposes account verification to other components through the router at /verify_system/provider.
 * verifySystemAccount needs the ICoreProvider service, an activity and a JSON request. It reads
 * appId, bizk, bizs and businessId as required strings, plus the optional processToken and
 * isPanel. With a processToken it builds a VerifyBusinessParamConfig and calls startVerify at
 * once; without one it hands all values to a VerifyStartObserver that observes the core provider's
 * access-token LiveData. startVerify adds the device id, wraps the caller's Callback2 in a
 * ResultCallback and starts the verify activity with a VerifyResultHandler built around that
 * callback.
 */
package com.platform.account.verify.verifysystembasic.provider;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.account.api.ICoreProvider;
import com.platform.account.api.IVerifySystemProvider;
import com.platform.account.api.IVerifySystemProvider.Callback2;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import app.callback2.ResultCallback;
import account.verify.flow.VerifyStartObserver;
import account.nearlog.LogUtil2;
import router.core.Router;
import core.weakhandler.WeakHandlerHost;
import verify.call.VerifyCaller;
import verify.call.VerifyResultHandler;
import app.verify.util.VerifyUtils;

import org.json.JSONObject;

/**
 * @description 提供外部的校验系统接口，这是提供外部调用的类
 */
@Route(path = "/verify_system/provider", name = "校验系统对外接口")
public class VerifySystemProvider implements IVerifySystemProvider<UserLoginVerityEvent> {

    private static final String TAG = "VerifySystemProvider";

    /**
     * 对外提供的校验入口
     *
     * @param activity   FragmentActivity
     * @param jsonObject  JSONObject
     * @param callback 校验结果回调
     */
    @Override
    public void verifySystemAccount(FragmentActivity activity, JSONObject jsonObject, Callback2<UserLoginVerityEvent> callback) {
        // The service is looked up through the router, and a missing service is turned into a
        // ComponentException. A null lookup and a thrown lookup therefore both end in the same
        // null check below.
        ICoreProvider coreExposedProvider;
        try {
            IProvider provider = Router.getInstance()
                    .getService(ICoreProvider.class);
            if (provider != null) {
                coreExposedProvider = (ICoreProvider) provider;
            } else {
                throw new ComponentException("ICoreProvideris not express");
            }
        } catch (ComponentException componentException) {
            LogUtil2.logException(componentException);
            coreExposedProvider = null;
        }

        // These early returns never call the callback, so the caller gets no result when the core
        // service, activity or JSON is missing. Only the required-field check below reports
        // failure.
        if (coreExposedProvider == null) {
            LogUtil2.logWarningTagged(TAG, "provider is null return");
            return;
        }
        if (activity == null || jsonObject == null) {
            LogUtil2.logWarningTagged(TAG, "activity or jsonObject is null return");
            return;
        }
        // optString with an empty-string default treats a missing key and an explicit empty value
        // the same way in the TextUtils.isEmpty checks.
        String appId = jsonObject.optString("appId","");

        // 业务标识
        String bizk = jsonObject.optString("bizk", "");
        // 业务场景
        String bizs = jsonObject.optString("bizs", "");
        // 唯一id
        String businessId = jsonObject.optString("businessId", "");
        //可选，传入后直接开始校验
        String processToken = jsonObject.optString("processToken", "");
        //唤起的是否是弹框
        boolean isPanel = jsonObject.optBoolean("isPanel", false);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(bizk) || TextUtils.isEmpty(bizs) || TextUtils.isEmpty(businessId)) {
            LogUtil2.logWarningTagged(TAG, "param not support,pls check");
            callback.invokeFailed();
            return;
        }

        // The observer receives this provider and every parsed value, including the empty
        // processToken. It is registered with the activity as lifecycle owner, so LiveData
        // delivers to it only while that activity is active.
        if (TextUtils.isEmpty(processToken)) {
            //没有processToken
            coreExposedProvider.getLiveDataAccessToken().observe(activity,
                    new VerifyStartObserver(this, processToken, appId, bizk, bizs, businessId, activity, isPanel, callback));
        } else {
            //传入了processToken
            VerifyBusinessParamConfig verifyConfig = new VerifyBusinessParamConfig.Builder()
                    .processToken(processToken)
                    .appId(appId)
                    .bizk(bizk)
                    .bizs(bizs)
                    .businessId(businessId)
                    .operateType("VERIFY_TYPE").create();
            startVerify(activity, processToken, verifyConfig, isPanel, callback);
        }
    }

    /**
     * A failed device id lookup is only logged; extraParams.deviceId then stays an empty string
     * and verification still starts.
     */
    public final void startVerify(FragmentActivity activity, String processToken, VerifyBusinessParamConfig verifyConfig,
                             boolean isPanel, Callback2<UserLoginVerityEvent> callback) {
        VerifyBusinessExtraParams extraParams = new VerifyBusinessExtraParams();
        String deviceId = "";
        try {
            IProvider provider = Router.getInstance()
                    .getService(ICoreProvider.class);
            if (provider != null) {
                deviceId = ((ICoreProvider) provider).getDeviceId();
            } else {
                throw new ComponentException("ICoreProvideris not express");
            }
        } catch (ComponentException e) {
            LogUtil2.logWarningTagged(TAG, "deviceId is error");
        }
        extraParams.deviceId = deviceId;
        // Adapts the verification result to Callback2. A non-empty originResult is parsed as a
        // JSONObject and passed to invokeSuccess, while an empty one or a parse exception calls
        // invokeFailed.
        ResultCallback callback2 = new ResultCallback<UserLoginVerityEvent>(){

            @Override
            public void onSuccess3(UserLoginVerityEvent result) {
                if (callback != null) {
                    if (TextUtils.isEmpty(result.originResult)) {
                        callback.invokeFailed();
                    } else {
                        try {
                            callback.invokeSuccess(new JSONObject(result.originResult));
                        } catch (Exception e) {
                            LogUtil2.logExceptionTagged("VerifySdkImpl", e);
                            callback.invokeFailed();
                        }
                    }
                }
            }

            @Override
            public void onStart(UserLoginVerityEvent result) {
                if (callback != null) {
                    callback.invokeFailed();
                }
            }
        };
        VerifyCaller helper = new VerifyCaller(activity, callback2);
        LogUtil2.logInfoTagged("VerifySDKHelper", "activity: " + activity);
        FragmentActivity helperActivity = helper.getActivity();
        LogUtil2.logInfoTagged("VerifyCall", "startVerifySDK isNeedOriginResult = " + true);
        // The true argument is the value logged above as isNeedOriginResult.
        VerifyResultHandler resultCallback = new VerifyResultHandler(helper, true, processToken);
        // The helper's activity serves both as the start context and as the owner in the
        // callback handler.
        VerifyUtils.startVerifyActivity(helperActivity,
                verifyConfig,
                new WeakHandlerHost.CallbackHandler<>(resultCallback, helperActivity),
                isPanel,
                extraParams);
        LogUtil2.logInfoTagged("VerifySDKHelper", "startVerifySdk");
    }

    /**
     * No setup is needed here; the router's init hook is left empty.
     */
    @Override
    public void init(Context context) {
    }
}
