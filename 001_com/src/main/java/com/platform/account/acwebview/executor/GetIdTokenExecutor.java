/*
 * Answers getIdToken with {"idToken": token} read from the data-center provider found through
 * Router. It fails with a message when the provider is missing, when the token is empty (the user
 * is not signed in), or when reading the token throws; only a non-empty token counts as success.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import router.core.Router;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getIdToken", product = "account")
@Keep
public class GetIdTokenExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetIdTokenExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"getIdToken");
        ICoreProvider provider =
                (ICoreProvider) Router.getInstance().buildPostcard("/acDataCenter/DataCenterProvider").navigation();
        if (provider == null) {
            invokeFailed(callback, "can't get core provider");
        } else {
            // Only the token read and the JSON build are inside the try; the provider lookup above
            // is not.
            try {
                String idToken = provider.getIdToken();
                if (TextUtils.isEmpty(idToken)) {
                    invokeFailed(callback, "user in not login");
                } else {
                    JSONObject oDomain = new JSONObject();
                    oDomain.put("idToken", idToken);
                    invokeSuccess(callback, oDomain);
                }
            } catch (Exception e) {
                // The message carries the exception's toString(), its class name and message, and
                // the same text is sent to the page.
                LogUtil2.logWarningTagged(TAG,"error: " + e);
                invokeFailed(callback, "error: " + e);
            }
        }
    }
}
