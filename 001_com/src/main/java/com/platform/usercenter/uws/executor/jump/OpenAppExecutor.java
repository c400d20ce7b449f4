/*
 * Handles openApp by opening the app named by pkgName through JumpUtils.openApp and telling the
 * page whether it worked.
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

import policy.ExecutorPolicy;

@JsApi(product = "vip", method = "openApp")
@ExecutorPolicy(score = 1)
@Keep
public class OpenAppExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext webExtFragment, JsApiObject dataObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        String pkgName = dataObject.getString("pkgName");
        // The boolean result is checked, so a false return is sent to the page as a failure with
        // the message "jump fail" rather than as success.
        boolean succ = JumpUtils.openApp(webExtFragment.getActivity(), pkgName);
        if (succ) {
            invokeSuccess(callback);
        } else {
            invokeFail(callback, "jump fail");
        }
    }
}
