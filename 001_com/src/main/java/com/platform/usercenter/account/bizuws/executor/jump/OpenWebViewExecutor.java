/*
 * Deprecated "openWebView" handler for product "vip". It fills a LinkInfo from the JS arguments,
 * lets LinkInfo.open launch it from the fragment's activity, and then reports success.
 */
package com.platform.usercenter.account.bizuws.executor.jump;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;

/**
 * 按指定类型打开链接
 *
 */
@Deprecated
@JsApi(method = OpenWebViewExecutor.OPEN_WEBVIEW, product = "vip")
@Keep
public class OpenWebViewExecutor extends BaseJsApiExecutor {
    public static final String OPEN_WEBVIEW = "openWebView";

    @Override
    protected void handleJsApi(IJsApiFragment fragment,
        JsApiObject jsApiObject, IJsApiCallback jsApiCallback)
        throws JSONException, IllegalArgumentException {
        // Defaults apply to missing keys. For example, {"url":"x"} with no "type" opens "x" with
        // linkType "WEBVIEW", and a missing "url" gives "".
        String url = jsApiObject.getString("url", "");
        String type = jsApiObject.getString("type", "WEBVIEW");
        LinkInfo linkInfo = new LinkInfo();
        linkInfo.linkType = type;
        linkInfo.linkUrl = url;
        linkInfo.open(fragment.getActivity());
        invokeSuccess(jsApiCallback);
    }
}
