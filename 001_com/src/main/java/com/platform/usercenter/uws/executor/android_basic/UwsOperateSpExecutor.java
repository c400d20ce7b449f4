/*
 * Answers the operateSp JS call, reading or writing a stored preference through SpDataService. It
 * reads type, key and valueType, then checks the caller's score for permission type 4 against a
 * threshold set per operation. It then gets or sets either an int or a string and returns the
 * value as a string under LogConfig.valueKey.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.NoDataPermissionException;

import config.LogConfig;

import policy.ExecutorPolicy;

import service.SpDataService;

/**
 * sp读写
 */
@JsApi(method = "operateSp", product = "vip")
@Keep
@ExecutorPolicy(
        permissionType = 4,
        score = 80
)
public class UwsOperateSpExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, NoDataPermissionException {
        JSONObject result = new JSONObject();
        String type = jsApiObject.getString(LogConfig.typeKey);
        String key = jsApiObject.getString("key");
        String valueType = jsApiObject.getString("valueType");
        // An empty valueType means string. Only the exact text "int" switches to integer handling,
        // and any other text is treated as string.
        if (TextUtils.isEmpty(valueType)) {
            valueType = "string";
        }
        int level = getScore(4);
        // Reads need a score of at least 80 and writes at least 90, so a caller at 85 can get but
        // not set. A type that is neither passes both checks.
        if (LogConfig.typeGet.equals(type) && level < 80) {
            throw new NoDataPermissionException("no data permission");
        }
        if (LogConfig.typeSet.equals(type) && level < 90) {
            throw new NoDataPermissionException("no data permission");
        }
        SpDataService spDataService = serviceManager.getSpService();
        if (LogConfig.typeGet.equals(type)) {
            String value;
            if ("int".equals(valueType)) {
                // Missing keys read as 0 for int and as an empty string for string. The int
                // becomes its decimal text, so 42 is returned as "42".
                value = String.valueOf(spDataService.getInt(key, 0));
            } else {
                value = spDataService.getString(key, "");
            }
            result.put(LogConfig.valueKey, value);
        } else if (LogConfig.typeSet.equals(type)) {
            String value = jsApiObject.getString("value");
            if ("int".equals(valueType)) {
                // For an int write the value must parse as a decimal integer. Otherwise
                // Integer.parseInt throws NumberFormatException and nothing is stored.
                spDataService.putInt(key, Integer.parseInt(value));
            } else {
                spDataService.putString(key, value);
            }
            result.put(LogConfig.valueKey, value);
        }
        // When type is neither get nor set, storage is not touched and an empty JSON object is
        // returned as success.
        invokeSuccess(callback, result);
    }
}
