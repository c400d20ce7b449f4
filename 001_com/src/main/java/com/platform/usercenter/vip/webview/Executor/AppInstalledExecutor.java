/*
 * Answers the isPackageInstalled JS call for the vip product by passing the hosting activity and
 * the request's JSON object to JsSupport.isPackageInstalled, then returning the resulting boolean
 * to the page as a success result.
 */
package com.platform.usercenter.vip.webview.Executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

import org.json.JSONException;

/**
 * 检查app是否已经安装
 */
@JsApi(method = "isPackageInstalled", product = "vip")
public class AppInstalledExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // No request field is read here; the whole message is handed over as one JSON object, so
        // whatever identifies the package is read inside JsSupport.
        boolean hasInstalled = JsSupport.isPackageInstalled(webPage.getActivity(), message.asObject());
        // 构造成功返回结果
        VipExecutorResponse.invokeSuccess(callback, hasInstalled);
    }
}
