/*
 * Opens the oapsUrl argument with OapsLauncher.openDeepLink from the host activity and then
 * reports success. An empty URL or a URISyntaxException from the launcher becomes an
 * IllegalArgumentException, so the page gets no success in those cases.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import account.nearlog.LogUtil2;
import app.usercenter2.OapsLauncher;

import java.net.URISyntaxException;

@Keep
@JsApi(method = "openOapsUrl", product = "vip")
@Deprecated
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        String url = args.getString("oapsUrl");
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("oapsUrl is null");
        }
        FragmentActivity activity = fragment.getActivity();
        try {
            // The third argument is passed as an empty string; only URISyntaxException is caught,
            // and it is logged under the OapsWrapper tag before being rethrown.
            OapsLauncher.openDeepLink(activity, url, "");
        } catch (URISyntaxException e) {
            LogUtil2.logExceptionTagged("OapsWrapper", e);
            throw new IllegalArgumentException("oapsUrl is invalid");
        }
        invokeSuccess(callback);
    }
}
