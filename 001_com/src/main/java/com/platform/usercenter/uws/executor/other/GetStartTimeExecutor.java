/*
 * Handles getStartTime by returning the start time held by the hosting UwsWebExtFragment. This
 * works only when the execute context is that fragment class. Any other context throws
 * IllegalArgumentException and sends no callback.
 */
package com.platform.usercenter.uws.executor.other;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.ArgumentException;
import exceptions.ExecuteException;
import exceptions.NoDataPermissionException;
import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

@JsApi(product = "vip", method = "getStartTime")
@ExecutorPolicy(score = 50)
@Keep
public class GetStartTimeExecutor extends UwsBaseExecutor {


    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException, ExecuteException, ArgumentException, NotImplementedException, NoDataPermissionException {
        // ExecuteContext exposes no start time here, so the context has to be the fragment
        // subclass before it can be cast and read.
        if (executeContext instanceof UwsWebExtFragment) {
            UwsWebExtFragment fragment = (UwsWebExtFragment) executeContext;
            JSONObject jsonObject = new JSONObject();
            // The result key repeats the method name, so the page receives an object shaped like
            // {"getStartTime": value}.
            jsonObject.put("getStartTime", fragment.getStartTime());
            invokeSuccess(callback, jsonObject);
        } else {
            throw new IllegalArgumentException("executeContext is not UwsWebExtFragment");
        }
    }
}
