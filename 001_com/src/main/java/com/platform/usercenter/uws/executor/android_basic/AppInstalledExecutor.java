/*
 * Answers the isPackageInstalled JS call by passing the requested package name to the product's
 * basic service and returning what that service reports.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;

import policy.ExecutorPolicy;

/**
 * 判断应用是否安装
 */
@JsApi(method = "isPackageInstalled", product = "vip")
@Keep
@ExecutorPolicy(
        score = 60
)
public class AppInstalledExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException {
        // A missing packageName falls back to an empty string, and that empty name is still passed
        // on to the lookup.
        String packetName = jsApiObject.getString("packageName", "");
        invokeSuccess(callback, serviceManager.getBasicService(context.getProductId()).isPackageInstalled(packetName));
    }
}
