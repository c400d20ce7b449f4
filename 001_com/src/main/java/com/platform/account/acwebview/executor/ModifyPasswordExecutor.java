/*
 * Opens the password change screen for a modifyPassword call by routing to
 * /user_info/modify/password with the host activity.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import account.nearlog.LogUtil2;
import router.core.Router;

@Keep
@JsApi(method = "modifyPassword", product = "account")
public class ModifyPasswordExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ModifyPasswordExecutor";

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback callback) {
        // No success or failure is sent to the page on either path; a routing exception is only
        // logged.
        try {
            Router.getInstance().buildPostcard("/user_info/modify/password").navigation(fragment.getActivity());
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
        }
    }
}
