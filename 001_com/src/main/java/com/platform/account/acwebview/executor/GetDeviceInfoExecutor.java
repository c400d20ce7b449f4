/*
 * Answers getDeviceInfo with the device name and market name, each URL-encoded as UTF-8, under
 * X-Safety-DeviceName and X-Safety-MarketName. Any exception is logged and sent back through
 * invokeFailed.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import com.platform.account.net.utils.DeviceInfoUtil;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getDeviceInfo", product = "account")
@Keep
public class GetDeviceInfoExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetDeviceInfoExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        try {
            JSONObject oDeviceInfo = new JSONObject();
            // Prefixing "" turns a null name into the text "null" before encoding, so URLEncoder
            // is never given null; a name "My Phone" is sent as "My+Phone".
            oDeviceInfo.put("X-Safety-DeviceName", URLEncoder.encode("" + DeviceInfoUtil.getDeviceName(host.getActivity().getApplicationContext()), StandardCharsets.UTF_8.name()));
            oDeviceInfo.put("X-Safety-MarketName", URLEncoder.encode("" + DeviceInfoUtil.getMarketName(), StandardCharsets.UTF_8.name()));
            // Logged at warning level on every successful build, just before the callback is
            // answered.
            LogUtil2.logWarningTagged(TAG, "GetDeviceInfoExecutor handleJsApi");
            invokeSuccess(callback, oDeviceInfo);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            invokeFailed(callback);
        }
    }
}
