/*
 * Reports an activity result back to the JavaScript caller as a JSON object {"resultCode": n},
 * calling fail(5999, "failed") instead if building the object or delivering it throws.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;

import app.graphics.Logger2;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.ActivityResultCallback;

import org.json.JSONObject;

public final class LoginPageResultCallback implements ActivityResultCallback {

    public final ApiCallback callback;

    public LoginPageResultCallback(ApiCallback callback) {
        this.callback = callback;
    }

    @Override public void handleResult(int resultCode, Intent data) {
        ApiCallback callback2 = this.callback;
        Logger2.d("ShowLoginPageExecutor", "resultCode =" + resultCode);
        JSONObject result = new JSONObject();
        try {
            // For example, resultCode -1 gives {"resultCode":-1}; the catch also covers an
            // exception thrown by success itself.
            result.put("resultCode", resultCode);
            callback2.success(result);
        } catch (Exception e) {
            callback2.fail(5999, "failed");
        }
    }
}
