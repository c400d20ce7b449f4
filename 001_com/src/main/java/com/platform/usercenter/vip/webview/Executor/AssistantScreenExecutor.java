/*
 * Relays a page's assistantScreenApp request to a content provider through ContentResolver.call
 * and returns the provider's JSON reply. executeDate hands the message to parseRequest, which
 * fills in a default action and uri and reads data. callAssistantScreenWithParam checks the target
 * URI, packs data into a Bundle, calls the provider and reads its "response" string. parseResponse
 * turns that string into a JSONObject. A null at any step (no message, no context, rejected URI,
 * null Bundle, empty or unparsable response) ends as invokeFail.
 */
package com.platform.usercenter.vip.webview.Executor;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 智慧识屏微件相关通讯方法
 */
@JsApi(method = "assistantScreenApp", product = "vip")
public class AssistantScreenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "AssistantScreenExecutor";
    /**
     * Only providers with this URI's authority are accepted, and it is also the uri used when the
     * request sends none.
     */
    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";
    /**
     * Action name passed to ContentResolver.call when the request has no "action" field.
     */
    private static final String DEFAULT_SUBSCRIBE = "0";

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException,
            JsSupport.JsParamException, JsSupport.JsCallException {
        JSONObject jsonResult = callAssistantScreen(message);
        // A null result stands for every failure path below, so the page gets a failure with no
        // reason attached.
        if (jsonResult == null) {
            VipExecutorResponse.invokeFail(callback);
        } else {
            VipExecutorResponse.invokeSuccess(callback, jsonResult);
        }
    }

    private JSONObject callAssistantScreen(JsApiObject message) {
        return parseRequest(message);
    }

    private JSONObject callAssistantScreenWithParam(String uri, String action, String data) {
        if (BaseApp.mContext == null) {
            return null;
        }
        ContentResolver cr = BaseApp.mContext.getContentResolver();
        Uri mUri = Uri.parse(uri);
        Uri defaultUri = Uri.parse(DEFAULT_URI);
        if (!ContentResolver.SCHEME_CONTENT.equals(mUri.getScheme())
                || !TextUtils.equals(defaultUri.getAuthority(), mUri.getAuthority())) {
            UCLogUtil.d(TAG, "unsupported uri= " + uri);
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", data);

        UCLogUtil.d(TAG, "action= " + action);
        UCLogUtil.d(TAG, "uri= " + uri);
        UCLogUtil.d(TAG, "data= " + data);
        // The action string is the provider method, arg is null, and the page's data travels in
        // the extras under "data".
        Bundle result = cr.call(mUri, action, null, bundle);
        if (result == null) {
            UCLogUtil.d(TAG, "Bundle result = null");
            return null;
        }

        String response = result.getString("response");
        UCLogUtil.d(TAG, "response= " + response);
        return parseResponse(response);
    }

    /**
     * 处理前端请求
     */
    private JSONObject parseRequest(JsApiObject message) {
        if (message == null) {
            return null;
        }

        // Example: a request of {"data":"x"} calls the default uri with action "0" and data "x".
        String action = message.getString("action", DEFAULT_SUBSCRIBE);
        String uri = message.getString("uri", DEFAULT_URI);
        String data = message.getString("data");
        return callAssistantScreenWithParam(uri, action, data);
    }

    private JSONObject parseResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        JSONObject jsonResult = null;
        try {
            // Invalid JSON is only printed; jsonResult stays null, so the caller reports failure.
            jsonResult = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }
}
