/*
 * Handles the web page's "recover" call. It builds a RecoverParam from the page's JSON arguments,
 * passes it to MbaAgent.recover, and relays each callback to the page. Loading reports and
 * failures both go back as {"code", "msg"} on the success channel, so the page tells them apart by
 * code. Only onSuccess sends a plain success without a payload.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.mbaforceenabled.IResultCallback;
import com.platform.usercenter.mbaforceenabled.MbaAgent;
import com.platform.usercenter.mbaforceenabled.entity.RecoverParam;
import com.platform.usercenter.mbaforceenabled.entity.RecoverTypeEnum;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;

import org.json.JSONException;
import org.json.JSONObject;

import account.nearlog.LogUtil2;
import app.common.ui.ToastUtils;

/**
 * Asks the device's app-recovery service to bring back a disabled app. Business failures are sent
 * on the success channel as {"code", "msg"}.
 */
@com.heytap.webview.extension.jsapi.JsApi(method = "recover", product = "vip")
@Keep
public class RecoveryExecutor extends BaseJsApiExecutor {
    private static final String TAG = "RecoveryExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, ApiCallback callback) {
        JSONObject params = args.params;
        String snackBarLinkUrl = params.optString("snackBarLinkUrl");
        // Defaults apply when a key is missing: 2000 for snackBarDuration and 0 for minVersion.
        // The root view of the host's web view is passed along with these values.
        RecoverParam recoverParam = new RecoverParam(RecoverTypeEnum.getEnumByTypeString(params.optString("type")),
                params.optInt("snackBarDuration", 2000), params.optInt("minVersion", 0),
                host.getWebView(WebView.class).getRootView());
        recoverParam.autoOpen = params.optBoolean("isAutoOpen", false);
        String pkg = params.optString("pkg");
        // An empty or missing "pkg" leaves whatever package RecoverParam already holds.
        if (!TextUtils.isEmpty(pkg)) {
            recoverParam.pkg = pkg;
        }
        // A snack-bar guide needs a link to open, so without one the call ends with code 4444 and
        // MbaAgent is never called.
        if (recoverParam.recoverTypeEnum == RecoverTypeEnum.SNACK_BAR_GUIDE && TextUtils.isEmpty(snackBarLinkUrl)) {
            invokeBusinessFail(callback, 4444, "snackBarLinkUrl must not be empty");
            return;
        }
        MbaAgent.recover(host.getActivity(), recoverParam, new IResultCallback() {
            @Override
            public void onLoading(int responseCode, String msg) {
                // 5501: the guide link is opened after the message is shown.
                if (responseCode == 5501) {
                    ToastUtils.show(host.getActivity(), msg);
                    openTargetUrl(host, snackBarLinkUrl);
                }
                // Every loading report reaches the page, including 5501 after its toast and link.
                invokeBusinessFail(callback, responseCode, msg);
            }

            @Override
            public void onSuccess() {
                invokeSuccess(callback);
            }

            @Override
            public void onFail(int responseCode, String msg) {
                invokeBusinessFail(callback, responseCode, msg);
            }
        });
    }

    /**
     * The url is parsed as an intent: URI; a malformed or empty url throws, and the exception is
     * only logged, so the page still gets its loading report.
     */
    private void openTargetUrl(JsApiHost host, String url) {
        try {
            LinkInfoHelp.openInstalledApp(host.getActivity(), Intent.parseUri(url, Intent.URI_INTENT_SCHEME), null);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }
    }

    /**
     * If a put fails, the object is sent with whichever keys were already set.
     */
    private void invokeBusinessFail(ApiCallback callback, int code, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }
        invokeSuccess(callback, jsonObject);
    }
}
