/*
 * Answers decryptTicketNo by decrypting the hex "ticketNo" parameter with RsaCoder and returning
 * the plain value under the same key through invokeSuccess. Null arguments, or any exception
 * during decryption or JSON building, answer with invokeFailed instead.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.config7.RsaCoder;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "decryptTicketNo", product = "account")
@Keep
public class DecryptTicketNoExecutor extends BaseJsApiExecutor {

    private static final String TAG = "DecryptTicketNoExecutor";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        LogUtil2.logInfoTagged(TAG,"handleJsApi");
        if (apiArguments != null) {
            // A missing parameter becomes an empty string and still goes to the decrypt call; if
            // that call throws, the page gets invokeFailed.
            String ticketNoStr = apiArguments.params.optString("ticketNo");
            try {                String accountSaltKey = "";
                String encryptTicket = RsaCoder.decryptHex(ticketNoStr, accountSaltKey);
                JSONObject jsonObject = new JSONObject();
                // Despite its name, encryptTicket holds the decrypted result.
                jsonObject.put("ticketNo", encryptTicket);
                invokeSuccess(apiCallback,jsonObject);
            } catch (Exception e) {
                LogUtil2.logExceptionTagged(TAG,e);
                invokeFailed(apiCallback);
            }
        } else {
            invokeFailed(apiCallback);
        }

    }
}
