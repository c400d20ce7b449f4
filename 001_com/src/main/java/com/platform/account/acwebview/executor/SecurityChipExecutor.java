/*
 * Answers isSupportSELevel by resolving the passkey provider through the router path
 * "/passkey/passkey" and calling its isPasskeySupported check on the host activity. The result
 * goes back to the page as {"isSupportSELevel": true} or false. Any exception, including a failed
 * lookup or cast, fails the call with the exception text instead of a result.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import router.core.Router;

import org.json.JSONObject;

/**
 * Queries whether the device supports the secure element level.
 *
 */
@JsApi(product = "account",
        method = "isSupportSELevel"
)
@Keep
public class SecurityChipExecutor extends BaseJsApiExecutor {
    private static final String TAG = "SecurityChipExecutor ";

    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"isSupportSELevel");
        try {
            // Get capabilities
            IPasskeyProvider passkeyProvider = (IPasskeyProvider) Router.getInstance().buildPostcard("/passkey/passkey").navigation();
            boolean isPasskeySupport = passkeyProvider.isPasskeySupported(hybridWrapper.getActivity());
            JSONObject maps = new JSONObject();
            maps.put("isSupportSELevel",isPasskeySupport);
            invokeSuccess(callback, maps);
        } catch (Exception e) {
            LogUtil2.logWarningTagged(TAG,"error: " + e);
            invokeFailed(callback, "error: " + e);
        }
    }
}
