/*
 * Static helpers that build a JsApiResponse and hand it to an IJsApiCallback. Most overloads fill
 * in a code and message and pass them to invokeComm, which also copies the fields of an optional
 * JSONObject into the result. invokeNoPermission, invokeNoLogin and invokeIllegalArgument build
 * their responses directly. Every path returns without doing anything when the callback is null.
 * The codes used are 5999 for generic failure, 500 for server failure, -3 for no permission, -2
 * for not logged in, and the library's SUCCESS code.
 */
package com.platform.usercenter.uws.core;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.heytap.webview.extension.protocol.JsApiResponseBuilder;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.Iterator;

import logging.Logger2;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UwsExecutorResponse {

    public static final String MSG_FAIL = "fail";

    public static final String MSG_NO_PERMISSION = "not Permission";

    public static final String MSG_NO_LOGIN = "not login";

    /**
     * These codes are used by invokeNoPermission, invokeNoLogin and invokeServerFail. The generic
     * failure path uses 5999 instead.
     */
    public static final int CODE_NO_PERMISSION = -3;

    public static final int CODE_NO_LOGIN = -2;

    public static final int CODE_HANDLE_FAIL = 500;

    public static void invokeFail(IJsApiCallback callback) {
        invokeFail(callback, MSG_FAIL);
    }

    public static void invokeFail(IJsApiCallback callback, String errMsg) {
        invokeFail(callback, errMsg, null);
    }

    public static void invokeFail(IJsApiCallback callback, String errMsg, JSONObject data) {
        invokeComm(callback, 5999, errMsg, data);
    }

    public static void invokeServerFail(IJsApiCallback callback, String errMsg, JSONObject data) {
        invokeComm(callback, CODE_HANDLE_FAIL, errMsg, data);
    }


    public static void invokeNoPermission(IJsApiCallback callback) {
        // An empty detail makes the message just "not Permission".
        invokeNoPermission(callback, "");
    }

    public static void invokeNoPermission(IJsApiCallback callback, String errMsg) {
        if (callback == null) {
            return;
        }
        // A detail is appended after a colon. For example, errMsg "location" gives "not
        // Permission:location".
        if (!TextUtils.isEmpty(errMsg)) {
            errMsg = MSG_NO_PERMISSION + ":" + errMsg;
        } else {
            errMsg = MSG_NO_PERMISSION;
        }
        callback.invoke(com.heytap.webview.extension.protocol.JsApiResponseBuilder.newBuilder()
                .setCode(CODE_NO_PERMISSION)
                .setMessage(errMsg)
                .build());
    }

    public static void invokeNoLogin(IJsApiCallback callback) {
        if (callback == null) {
            return;
        }
        callback.invoke(com.heytap.webview.extension.protocol.JsApiResponseBuilder.newBuilder()
                .setCode(CODE_NO_LOGIN)
                .setMessage(MSG_NO_LOGIN)
                .build());
    }


    public static void invokeSuccess(IJsApiCallback callback) {
        // The message is taken from the library's SUCCESS entry, so it matches the success code
        // sent with it.
        invokeSuccess(callback, JsApiResponse.SUCCESS.message());
    }

    public static void invokeSuccess(IJsApiCallback callback, String msg) {
        invokeSuccess(callback, msg, null);
    }

    public static void invokeSuccess(IJsApiCallback callback, String msg, JSONObject data) {
        invokeComm(callback, JsApiResponse.SUCCESS.code(), msg, data);
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        JsApiResponse success = JsApiResponse.SUCCESS;
        invokeComm(callback, success.code(), success.message(), data);
    }

    public static void invokeIllegalArgument(IJsApiCallback callback) {
        if (callback == null) {
            return;
        }
        // Sends the library's prebuilt illegal-argument response as it is, with no custom message.
        callback.invoke(JsApiResponse.ILLEGAL_ARGUMENT);
    }

    public static void invokeComm(IJsApiCallback callback, int code, String msg, JSONObject data) {
        if (callback == null) {
            return;
        }
        // A null message is replaced by an empty string, so the builder always gets a non-null
        // message.
        if (msg == null) {
            msg = "";
        }
        JsApiResponseBuilder jsApiResponseBuilder = JsApiResponseBuilder.newBuilder()
                .setCode(code)
                .setMessage(msg);

        // Only top-level keys are copied, each as its own result entry, and nested values go in
        // unchanged. For example, {"a":1,"b":{"c":2}} gives the results a=1 and b={"c":2}.
        if (data != null) {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    jsApiResponseBuilder.addResult(key, data.get(key));
                } catch (JSONException e) {
                    // A key whose value cannot be read is logged and skipped, and the other keys
                    // are still added.
                    Logger2.logThrowable(e);
                }
            }
        }

        // The callback is called once for each non-null callback, after all readable keys have
        // been added.
        callback.invoke(jsApiResponseBuilder.build());
    }
}
