/*
 * Answers the onStartSmsCode JS call by listening for an incoming SMS verification code and
 * returning it to the page. A request code taken from the execute context identifies the listen
 * session with the shared DeviceStatusManager. Any earlier session under that code is stopped, a
 * new one is started, and the listener replies and stops the session. A lifecycle observer on the
 * activity stops every session when the page is destroyed.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.util.DeviceStatusManager;

import ld.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.ArgumentException;
import exceptions.ExecuteException;
import exceptions.NoDataPermissionException;
import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

/**
 * 读取短信验证码
 */
@JsApi(method = "onStartSmsCode", product = "vip")
@Keep
@ExecutorPolicy(permissionType = 4,
        score = 80)
public final class ReadSmsExecutor extends UwsBaseExecutor {

    @Override

    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException, ExecuteException, ArgumentException,
            NotImplementedException, NoDataPermissionException {
        // A null context fails the callback at once, since later steps need the activity it
        // supplies.
        if (context == null) {
            invokeFail(callback);
            return;
        }
        // The expected code length defaults to 6 when codeLength is not given.
        int mCodeLength = jsApiObject.getInt("codeLength", 6);
        // The context's hashCode serves as the session id, and stopReadSms is called with the same
        // id just before the new session starts.
        final int requestCode = context.hashCode();
        DeviceStatusManager.getInstance(AppContextHolder.context).stopReadSms(requestCode);
        DeviceStatusManager.getInstance(AppContextHolder.context)
                .startReadSms(requestCode, mCodeLength, (requestCode1, smsCode) -> {
                    // A code is accepted only when it is non-empty and arrives under this
                    // session's id. Any other callback fails the request and stops the session.
                    if (!TextUtils.isEmpty(smsCode) && requestCode == requestCode1) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("smsCode", smsCode);
                            invokeSuccess(callback, jsonObject);
                        } catch (JSONException e) {
                            Logger2.logError("ReadSmsExecutor", e);
                            invokeFail(callback);
                        } finally {
                            // The finally block stops the session whether building the reply
                            // succeeded or not.
                            DeviceStatusManager.getInstance(AppContextHolder.context).stopReadSms(requestCode);
                        }
                    } else {
                        invokeFail(callback);
                        DeviceStatusManager.getInstance(AppContextHolder.context).stopReadSms(requestCode);
                    }

                });
        // A new observer is added on each call, and it calls stopAll, so destroying the activity
        // ends every session in the manager, not only this one.
        context.getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // 特殊情况下页面finish时，没有回调过来，先取消所有的读取
                DeviceStatusManager.getInstance(AppContextHolder.context).stopAll();
            }
        });

    }
}
