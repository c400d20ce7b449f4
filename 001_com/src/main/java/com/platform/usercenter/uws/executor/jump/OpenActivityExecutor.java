/*
 * Handles startActivity by reading an action, a package name and an extras object from the page
 * and passing them to JumpUtils.startActivity with the current activity; success is reported
 * whenever that call returns normally.
 */
package com.platform.usercenter.uws.executor.jump;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.util.JumpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import policy.ExecutorPolicy;

@JsApi(product = "vip", method = "startActivity")
@ExecutorPolicy(score = 1)
@Keep
public class OpenActivityExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        String action = dataObject.getString("action");
        String pkgName = dataObject.getString("pkgName");
        // getJSONObject throws JSONException when extra is missing or is not an object, so the
        // call stops here before any start is attempted.
        JSONObject extra = dataObject.asObject().getJSONObject("extra");

        JumpUtils.startActivity(executeContext.getActivity(), action, pkgName, extra);
        invokeSuccess(callback);
    }
}
