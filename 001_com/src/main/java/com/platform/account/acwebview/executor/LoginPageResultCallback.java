package com.platform.account.acwebview.executor;

import android.content.Intent;

import app.graphics.Logger2;
import com.heytap.webview.extension.jsapi.b_2;
import com.heytap.webview.extension.jsapi.f_2;

import org.json.JSONObject;

public final class LoginPageResultCallback implements f_2 {

    public final b_2 callback;

    public LoginPageResultCallback(b_2 callback) {
        this.callback = callback;
    }

    /**
     * Only the result code is sent back, as {"resultCode": n}, and the Intent is ignored. If
     * building or delivering it throws, the callback gets 5999 "failed" instead.
     */
    @Override public void a(int resultCode, Intent data) {
        b_2 callback2 = this.callback;
        Logger2.d("ShowLoginPageExecutor", "resultCode =" + resultCode);
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            callback2.a(result);
        } catch (Exception e) {
            callback2.b(5999, "failed");
        }
    }
}
