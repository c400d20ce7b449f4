/*
 * Reads or writes one key in the SpDataService store for H5, as a string or as an int. The
 * request's type field selects the operation, and a permission score from getScore(4) gates it.
 * The response echoes the value under LogConfig.KEY_VALUE.
 */
package com.platform.usercenter.uws.executor.data;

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

@JsApi(method = "operateSp", product = "vip")
@Keep
@ExecutorPolicy(permissionType = 4, score = 80)
public class UwsOperateSpExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext executeContext, JsApiObject data,
                               IJsApiCallback callback) throws JSONException, NoDataPermissionException {
        JSONObject response = new JSONObject();
        String type = data.getString(LogConfig.KEY_TYPE);
        String key = data.getString("key");
        String valueType = data.getString("valueType");
        // A missing or empty valueType falls back to string; any value other than "int" is also
        // treated as a string below.
        if (TextUtils.isEmpty(valueType)) {
            valueType = "string";
        }
        int score = getScore(4);
        // Reading needs a score of at least 80 and writing at least 90, so a score of 85 may read
        // but not write; any other type passes this check.
        if(LogConfig.TYPE_READ.equals(type) && score < 80) {
            throw new NoDataPermissionException("no data permission");
        }  else if (LogConfig.TYPE_WRITE.equals(type) && score < 90) {
            throw new NoDataPermissionException("no data permission");
        }

        SpDataService spDataService = serviceManager.getSpDataService();
        if (LogConfig.TYPE_READ.equals(type)) {
            String value;
            if ("int".equals(valueType)) {
                // Int reads default to 0 and string reads to "", so an absent key looks the same
                // as a stored default.
                value = String.valueOf(spDataService.getInt(key,0));
            } else {
                value = spDataService.getString(key, "");
            }
            response.put(LogConfig.KEY_VALUE, value);
        } else if (LogConfig.TYPE_WRITE.equals(type)) {
            String value = data.getString("value");
            if ("int".equals(valueType)) {
                // A value that is not a decimal integer makes Integer.parseInt throw
                // NumberFormatException before anything is stored.
                spDataService.putInt(key,Integer.parseInt(value));
            } else {
                spDataService.putString(key, value);
            }
            response.put(LogConfig.KEY_VALUE, value);
        }

        // If type matches neither read nor write, the callback still succeeds, with an empty
        // object.
        invokeSuccess(callback, response);
    }

}
