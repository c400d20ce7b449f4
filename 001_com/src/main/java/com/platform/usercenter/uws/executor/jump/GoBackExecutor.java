/*
 * Handles the goBack call from a web page: goBack chooses how to go back, and executeDate reports
 * success to the page once that returns. When a fragment interface is given, its hosting activity
 * is asked to go back, through popBack when it is a WebExtActivity and through onBackPressed
 * otherwise. Only when the fragment is null does it fall back to the WebView's own history.
 */
package com.platform.usercenter.uws.executor.jump;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import policy.ExecutorPolicy;

@JsApi(product = "vip", method = "goBack")
@ExecutorPolicy(score = 0)
@Keep
public class GoBackExecutor extends UwsBaseExecutor {
    /**
     * With a null fragment and either a null WebView or one with no history to return to, nothing
     * happens and no error is raised.
     */
    public static void goBack(WebView webView, @Nullable IJsApiFragmentInterface jsApiFragment, JSONObject param) {
        if (jsApiFragment != null) {
            if (jsApiFragment.getActivity() instanceof WebExtActivity) {
                ((WebExtActivity) jsApiFragment.getActivity()).popBack();
            } else {
                jsApiFragment.getActivity().onBackPressed();
            }
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }

    }

    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The execute context itself is passed as the fragment interface, so the activity branch
        // is taken here, and success is reported whether or not anything actually moved back.
        goBack(executeContext.getWebView(WebView.class), executeContext, dataObject.asObject());
        invokeSuccess(callback);
    }
}
