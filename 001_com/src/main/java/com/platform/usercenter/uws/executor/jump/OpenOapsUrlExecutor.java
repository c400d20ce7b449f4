/*
 * Handles the deprecated openOapsUrl call: it checks the oapsUrl argument, passes it to
 * RouterOapsWrapper.openOaps with the current activity, and then reports success.
 */
package com.platform.usercenter.uws.executor.jump;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.router.wrapper.RouterOapsWrapper;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;

import exceptions.ArgumentException;
import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

@JsApi(product = "vip", method = "openOapsUrl")
@ExecutorPolicy(score = 1)
@Keep
@Deprecated
public class OpenOapsUrlExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, ArgumentException, NotImplementedException {
        String oapsUrl = dataObject.getString("oapsUrl");
        // TextUtils.isEmpty is true for both null and an empty string, so a missing or empty value
        // fails here with ArgumentException before any routing is attempted.
        if (TextUtils.isEmpty(oapsUrl)) {
            throw new ArgumentException("oapsUrl is null");
        }
        RouterOapsWrapper.openOaps(executeContext.getActivity(), oapsUrl);
        invokeSuccess(callback);
    }

}
