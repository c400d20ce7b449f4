package com.platform.usercenter.diff.account.pay;

import android.content.Context;

import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

/**
 * Starts a payment that a page asked for, through the app's payment entry (JsSupport.nativePay),
 * and logs its outcome.
 */
public final class PayTaskHelper {

    private static final String TAG = "PayTaskHelper";

    private PayTaskHelper() {
    }

    public static void requestPay(Context context, JSONObject json) {
        JsSupport.nativePay(context, json, new JsSupport.PayCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                UCLogUtil.i(TAG, "requestPay success");
            }

            @Override
            public void onFailure(Exception e) {
                UCLogUtil.e(TAG, "requestPay fail " + e.getMessage());
            }
        });
    }
}
