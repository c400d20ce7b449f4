/*
 * Handles the "launchScan" web call by opening the barcode capture screen and replying to the page
 * with the scanned text under "result". It replies with a failure when the scan gives no usable
 * result or the screen cannot be started.
 */
package com.platform.usercenter.webview.executor;

import android.app.Activity;
import android.content.Intent;

import com.platform.account.zxing.AcCaptureActivity;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 :扫码
 */
@JsApi(method = "launchScan", product = "vip")
@SecurityExecutor(score = 60)
@Keep
public class LaunchScanExecutor extends BaseJsApiExecutor {

    private static final String TAG = "LaunchScanExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback)
            throws Throwable {

        try {
            Intent intent = new Intent(fragment.getActivity(), AcCaptureActivity.class);

            // Request code 1 goes with the intent; the callback succeeds only when its first
            // argument equals RESULT_OK and data is present, so a cancelled scan or an empty
            // return replies "scan fail".
            fragment.startActivityForResult(intent, 1, (requestCode, data) -> {
                if (requestCode == Activity.RESULT_OK && data != null) {
                    // If the extra is missing, barcode is null; putOpt then leaves "result" out
                    // and the success reply is an empty object.
                    String barcode = data.getStringExtra("scan_result_string");
                    JSONObject resultJson = new JSONObject();
                    try {
                        resultJson.putOpt("result", barcode);
                        invokeSuccess(callback, resultJson);
                    } catch (JSONException e) {
                        UCLogUtil.e(TAG, e.getMessage());
                        invokeFailed(callback, e.getMessage());
                    }
                } else {
                    invokeFailed(callback, "scan fail");
                }
            });
        } catch (Exception e) {
            // Exceptions while building the intent or starting the screen are logged and reported
            // with their message, so the page still gets an answer.
            UCLogUtil.e(TAG, e);
            invokeFailed(callback, e.getMessage());
        }
    }
}
