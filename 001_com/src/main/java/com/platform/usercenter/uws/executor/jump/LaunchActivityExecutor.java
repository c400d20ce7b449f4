/*
 * Handles launchActivity by handing the page's linkInfo object to a jump service chosen for the
 * calling product, then reporting success. Without a registered service the call fails with
 * NotImplementedException before anything is launched.
 */
package com.platform.usercenter.uws.executor.jump;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

import service.UwsJumpService;

@JsApi(product = "vip", method = "launchActivity")
@ExecutorPolicy(score = 1)
@Keep
public class LaunchActivityExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, NotImplementedException {
        // The service is looked up by product id, so each product can plug in its own launch
        // behaviour.
        UwsJumpService serviceImpl = serviceManager.getService(executeContext.getProductId());

        if (serviceImpl == null) {
            throw new NotImplementedException("IUwsJumpService not ipml");
        }
        // optJSONObject returns null rather than throwing when linkInfo is absent or not an
        // object, so a missing linkInfo reaches launch as null.
        JSONObject innerObj = dataObject.asObject().optJSONObject("linkInfo");
        serviceImpl.launch(executeContext.getActivity(), innerObj);
        invokeSuccess(callback);
    }
}
