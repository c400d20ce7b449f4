/*
 * Forwards a web page's request to a content provider through ContentResolver.call and returns the
 * provider's JSON reply to the page. handleJsApi passes the parameters to parseRequest, which
 * picks the action, checks that the target URI is a content URI on the default authority and reads
 * the data string. callAssistantScreenWithParam puts that data in a Bundle and calls the provider,
 * and parseResponse turns its "response" string into a JSONObject. A null at any step makes deal
 * report failure to the callback.
 */
package com.platform.usercenter.webview.executor;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.webview.data.WebViewConstant;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(
        method = WebViewConstant.ASSISTANT_SCREEN_APP,
        product = WebViewConstant.PRODUCT
)
@SecurityExecutor(
        score = 1
)
@Keep
public class AssistantScreenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "AssistantScreenExecutor";

    /**
     * Action used when the request has no "action" field; it is also the value before the request
     * is read.
     */
    private static final String DEFAULT_SUBSCRIBE = "0";
    /**
     * Default target URI; its authority is the only one parseRequest accepts, so a page can change
     * the path but not the provider.
     */
    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";


    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject params, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException {
        deal(params, callback);
    }

    /**
     * On success the page gets the provider's parsed JSON unchanged; any rejection or failure
     * below arrives here as null and becomes a plain failure.
     */
    private void deal(JsApiObject object, IJsApiCallback callback) {
        JSONObject result = callAssistantScreen(object);
        if (result == null) {
            invokeFailed(callback);
        } else {
            invokeSuccess(callback, result);
        }
    }

    private JSONObject callAssistantScreen(JsApiObject api) {
        return parseRequest(api);
    }

    private JSONObject callAssistantScreenWithParam(String uriStr, String action, String data) {

        // Without an application context there is no resolver, so the request is treated as
        // failed.
        if (BaseApp.mContext == null) {
            return null;
        }

        ContentResolver cr = BaseApp.mContext.getContentResolver();

        Uri uri;
        Bundle result = null;
        Bundle bundle = new Bundle();
        bundle.putString("data", data);

        UCLogUtil.d(TAG, "action= " + action + " uri = " + uriStr + " data = " + data);
        // Parse or provider errors are only logged; result stays null and the method returns null
        // below.
        try {
            uri = Uri.parse(uriStr);
            result = cr.call(uri, action, null, bundle);
        } catch (Exception e) {
            UCLogUtil.d(TAG, e.getMessage() + "");
        }

        if (result == null) {
            UCLogUtil.d(TAG, "Bundle result = null");
            return null;
        }
        // The reply is read from the "response" key; if that key is missing, parseResponse gets
        // null and reports failure.
        String resValue = result.getString("response");
        UCLogUtil.d(TAG, "response= " + resValue);
        return parseResponse(resValue);
    }

    private JSONObject parseRequest(JsApiObject api) {
        String action = DEFAULT_SUBSCRIBE;
        String data;

        if (api == null) {
            return null;
        }
        action = api.getString("action", DEFAULT_SUBSCRIBE);

        String uri = api.getString("uri", DEFAULT_URI);
        Uri parsed = Uri.parse(uri);
        // Example: a content URI on the default authority with any path passes, while an http URI,
        // or a content URI with another authority, returns null before any provider is called.
        if (!ContentResolver.SCHEME_CONTENT.equals(parsed.getScheme())
                || !TextUtils.equals(Uri.parse(DEFAULT_URI).getAuthority(), parsed.getAuthority())) {
            UCLogUtil.d(TAG, "uri not allowed");
            return null;
        }
        data = api.getString("data");

        return callAssistantScreenWithParam(uri, action, data);
    }

    private JSONObject parseResponse(String value) {

        JSONObject result = null;

        // An empty or null reply, or text that is not a JSON object, gives null.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            result = new JSONObject(value);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
            result = null;
        }
        return result;
    }

}
