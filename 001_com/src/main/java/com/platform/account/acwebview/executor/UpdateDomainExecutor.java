/*
 * Handles updateDomainByRegion: it reads the "region" argument and passes it to the shared
 * RetrofitCallHelper instance through setRegion2. It then reads back getRegion and returns that
 * value to the page as {"domain": value}, so the page sees what the helper holds after the update
 * rather than its own input. Any exception in these steps is logged and fails the call.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;

import org.json.JSONObject;

/**
 * Update country domain.
 *
 */
@JsApi(product = "account",
        method = "updateDomainByRegion"
)
@Keep
public class UpdateDomainExecutor extends BaseJsApiExecutor {
    private static final String TAG = "UpdateDomainExecutor";
    @Override
    public void handleJsApi(JsApiHost hybridWrapper, ApiArguments jsApiObject, final ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"updateDomainCountry");
        if (jsApiObject == null) {
            LogUtil2.logWarningTagged(TAG,"jsApiObject null");
            invokeFailed(callback);
            return;
        }
        try {
            JSONObject maps = new JSONObject();
            String region = jsApiObject.getString("region");
            LogUtil2.logInfoTagged(TAG,"updateDomainCountry by region " + region);
            RetrofitCallHelper.InstanceHolder.INSTANCE.setRegion2(region);
            // Read back from the same singleton that was just updated, so the reply reflects the
            // helper's state after setRegion2.
            String domain = RetrofitCallHelper.InstanceHolder.INSTANCE.getRegion();
            LogUtil2.logInfoTagged(TAG,"updateDomainCountry by region domain=" + domain);
            maps.put("domain", domain);
            invokeSuccess(callback, maps);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG,e);
            invokeFailed(callback);
        }
    }
}
