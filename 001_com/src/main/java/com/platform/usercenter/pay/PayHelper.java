package com.platform.usercenter.pay;

import android.content.Context;

import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

/**
 * Starts payments through the app's payment entry (JsSupport.nativePay): requestPay only logs
 * the outcome, pay hands it to the callback (the failure's message as its error text).
 */
public final class PayHelper {

    private static final String TAG = "PayHelper";

    private PayHelper() {
    }

    public static void requestPay(Context context, JSONObject json) {
        pay(context, json, (success, resultJson, errorMsg) ->
                UCLogUtil.i(TAG, "requestPay " + (success ? "success" : "fail " + errorMsg)));
    }

    public static void pay(Context context, JSONObject json, PayTaskCallback callback) {
        JsSupport.nativePay(context, json, new JsSupport.PayCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onPayTaskReusult(true, result, "");
            }

            @Override
            public void onFailure(Exception e) {
                callback.onPayTaskReusult(false, null, e.getMessage());
            }
        });
    }
}
