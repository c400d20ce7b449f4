/*
 * Native actions JavaScript can call. dial validates a "tel" field, opens the system dialer
 * prefilled with that number when some app can handle it, and reports the outcome through
 * JsCallback.
 */
package com.platform.usercenter.support.js;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * js调用，native 进行支付.
 *
 */
@Keep
public class RechargeNativeMethod {
    /**
     * 电话.
     */
    private static String FIELD_TEL = "tel";

    /**
     * 支付.
     */
    @JavascriptInterface
    public static final void nativePay(final WebView webView, final JSONObject jsonObject, final JsCallback callback,
                                       Handler handler) {
    }

    /**
     * 拨打电话.
     */
    public static final void dial(WebView webView, JSONObject jsonObject, JsCallback callback,
                                  Handler handler) {
        // isNull is true both when the key is absent and when it holds JSON null; either case gets
        // a failure callback naming the field.
        if (jsonObject.isNull(FIELD_TEL)) {
            JsCallback.invokeCallback(callback, false, null, "param's field is null: " + FIELD_TEL);
            return;
        }
        String tel = jsonObject.optString(FIELD_TEL);
        // Catches a present but empty value, e.g. {"tel": ""}.
        if (TextUtils.isEmpty(tel)) {
            JsCallback.invokeCallback(callback, false, null, "param's field is empty: " + FIELD_TEL);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The value is appended unchanged, e.g. "123" gives the URI tel:123.
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        // A null from resolveActivity means no installed app handles ACTION_DIAL, so startActivity
        // is not attempted and failure is reported with an empty message.
        if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
            webView.getContext().startActivity(intent);
            JsCallback.invokeCallback(callback, true, null, "");
        } else {
            JsCallback.invokeCallback(callback, false, null, "");
        }
    }


}
