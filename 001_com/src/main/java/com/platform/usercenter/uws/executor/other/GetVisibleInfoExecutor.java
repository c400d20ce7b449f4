/*
 * Handles getVisibleInfo by passing the JSON object built by the hosting UwsWebExtFragment
 * straight back to the page as the success payload.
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

import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

@JsApi(product = "vip", method = "getVisibleInfo")
@ExecutorPolicy(score = 0)
@Keep
public class GetVisibleInfoExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException, NotImplementedException {
        // Any other context type gets NotImplementedException, whereas getStartTime throws
        // IllegalArgumentException for the same case.
        if (executeContext instanceof UwsWebExtFragment) {
            // The returned object is sent as it is, with no check on its contents or on null.
            JSONObject jsonObject = ((UwsWebExtFragment) executeContext).getVisibleInfo();
            invokeSuccess(callback, jsonObject);
        } else {
            throw new NotImplementedException("method not impl");
        }
    }
}
