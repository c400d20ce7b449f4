/*
 * Builds replies to web-page API calls and hands them to an IJsApiCallback. Every success and
 * plain failure overload funnels into invokeComm, which sets the library's success code or
 * CODE_FAIL, a message and optional result fields. Illegal-argument, not-logged-in and
 * no-permission replies are built separately with their own fixed codes. A null callback makes
 * every method return without sending anything.
 */
package com.platform.usercenter.vip.webview;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.protocol.JsApiResponse;
import com.heytap.webview.extension.protocol.JsApiResponseBuilder;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class VipExecutorResponse {

    public static final int CODE_FAIL = -1;
    public static final int CODE_NO_LOGIN = -2;
    public static final int CODE_NO_PERMISSION = -3;

    public static final String MSG_FAIL = "fail";
    public static final String MSG_NO_LOGIN = "not login";
    public static final String MSG_NO_PERMISSION = "not Permission";

    public static void invokeSuccess(IJsApiCallback callback) {
        // Uses the library's own success message, so the reply matches JsApiResponse.SUCCESS in
        // both code and message.
        invokeSuccess(callback, JsApiResponse.SUCCESS.message());
    }

    public static void invokeSuccess(IJsApiCallback callback, String msg) {
        invokeSuccess(callback, msg, null);
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject param) {
        invokeComm(callback, JsApiResponse.SUCCESS.code(), JsApiResponse.SUCCESS.message(), param);
    }

    /** A yes/no answer, sent as the result field "result". */
    public static void invokeSuccess(IJsApiCallback callback, boolean result) {
        // For true, the reply carries the single result entry result=true once invokeComm copies
        // the object's keys.
        JSONObject param = new JSONObject();
        try {
            param.put("result", result);
        } catch (JSONException ignored) {
        }
        invokeSuccess(callback, param);
    }

    public static void invokeSuccess(IJsApiCallback callback, String msg, JSONObject param) {
        invokeComm(callback, JsApiResponse.SUCCESS.code(), msg, param);
    }

    public static void invokeFail(IJsApiCallback callback) {
        invokeFail(callback, MSG_FAIL);
    }

    public static void invokeFail(IJsApiCallback callback, String msg) {
        invokeFail(callback, msg, null);
    }

    public static void invokeFail(IJsApiCallback callback, String msg, JSONObject param) {
        invokeComm(callback, CODE_FAIL, msg, param);
    }

    /**
     * Each top-level key of param becomes one result entry, with nested objects passed on whole; a
     * null param sends only code and message, and a key whose value cannot be read is skipped
     * while the rest continue.
     */
    public static void invokeComm(IJsApiCallback callback, int code, String msg, JSONObject param) {
        if (callback == null) {
            return;
        }
        JsApiResponseBuilder builder = JsApiResponseBuilder.newBuilder().setCode(code).setMessage(msg);
        if (param != null) {
            Iterator it = param.keys();
            while (it.hasNext()) {
                // org.json keys() is iterated through a raw Iterator here, so each key needs a
                // String cast.
                String key = (String) it.next();
                try {
                    builder.addResult(key, param.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        callback.invoke(builder.build());
    }

    public static void invokeIllegalArgument(IJsApiCallback callback) {
        if (callback == null) {
            return;
        }
        // The library's predefined illegal-argument response is sent as is, with no custom
        // message.
        callback.invoke(JsApiResponse.ILLEGAL_ARGUMENT);
    }

    public static void invokeNoLogin(IJsApiCallback callback) {
        if (callback == null) {
            return;
        }
        callback.invoke(JsApiResponseBuilder.newBuilder()
                .setCode(CODE_NO_LOGIN)
                .setMessage(MSG_NO_LOGIN)
                .build());
    }

    public static void invokeNoPermission(IJsApiCallback callback) {
        invokeNoPermission(callback, "");
    }

    public static void invokeNoPermission(IJsApiCallback callback, String msg) {
        if (callback == null) {
            return;
        }
        // A detail is appended to the fixed text, so "camera" gives "not Permission:camera", while
        // null or "" falls back to MSG_NO_PERMISSION.
        if (!TextUtils.isEmpty(msg)) {
            msg = "not Permission:" + msg;
        } else {
            msg = MSG_NO_PERMISSION;
        }
        callback.invoke(JsApiResponseBuilder.newBuilder()
                .setCode(CODE_NO_PERMISSION)
                .setMessage(msg)
                .build());
    }
}
