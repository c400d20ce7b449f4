/*
 * Builds a LinkInfo from the page's url and type arguments and opens it through SafeNavigator with
 * the host activity, then reports success without checking what navigation did.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import deeplink.SafeNavigator;

@Keep
@JsApi(method = "openWebView", product = "vip")
@Deprecated
public class OpenWebViewExecutor extends BaseJsApiExecutor {

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        // Missing arguments default to an empty url and the WEBVIEW link type, so what an empty
        // url does is up to the navigator.
        String url = args.optString("url", "");
        String type = args.optString("type", "WEBVIEW");
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.linkType = type;
        linkInfo.linkUrl = url;
        SafeNavigator.Holder.INSTANCE.navigate(fragment.getActivity(), linkInfo);
        invokeSuccess(callback);
    }

}
