/*
 * Answers the managePermission JS call, which checks or requests a set of Android permissions
 * depending on the type field. Parameters are read as a JSON object, validated and copied into a
 * String array, then routed by type. isGranted answers at once from hasPermissions.
 * requestPermission hands the context, the permissions and all parameters to the basic service and
 * replies from the LiveData it returns. Any other type throws ArgumentException.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.ServiceResult;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import exceptions.ArgumentException;
import exceptions.NotImplementedException;

import config.LogConfig;

import policy.ExecutorPolicy;

/**
 * 权限申请
 */
@JsApi(method = "managePermission", product = "vip")
@Keep
@ExecutorPolicy(
        score = 1
)
public class ManagePermissionExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, NotImplementedException, ArgumentException {
        JSONObject paramsJson = jsApiObject.asObject();
        // JSONObject.getString throws JSONException when the type key is missing, so the isEmpty
        // check below only catches a value that is present but empty.
        String type = paramsJson.getString(LogConfig.typeKey);
        JSONArray jsonArray = paramsJson.getJSONArray("permissions");
        // An empty type or an empty permissions array is rejected as a parameter error before any
        // service call.
        if (TextUtils.isEmpty(type) || jsonArray == null || jsonArray.length() == 0) {
            throw new ArgumentException("param error");
        }
        String[] permissions = new String[jsonArray.length()];
        // Each array entry is read with getString. Example: ["android.permission.CAMERA"] becomes
        // a one-element String array.
        for (int i = 0; i < jsonArray.length(); i++) {
            permissions[i] = jsonArray.getString(i);
        }
        JSONObject data = new JSONObject();
        if (type.equals("isGranted")) {
            Boolean hasPermission = serviceManager.getBasicService(context.getProductId()).hasPermissions(context.getActivity(), permissions);
            // The check result goes under hasPermission as a JSON boolean, not a string.
            data.put("hasPermission", hasPermission);
            invokeSuccess(callback, data);
        } else if (type.equals("requestPermission")) {
            // The whole parameter object is forwarded as well, letting the service see fields
            // beyond type and permissions.
            LiveData<ServiceResult<JSONObject>> liveData = serviceManager.getBasicService(context.getProductId())
                    .requestPermissions(context, permissions, paramsJson);
            // The observer is tied to the activity's lifecycle, and each value it receives
            // produces one callback.
            liveData.observe(context.getActivity(), new Observer<ServiceResult<JSONObject>>() {
                @Override
                public void onChanged(ServiceResult<JSONObject> result) {
                    if (result.success) {
                        invokeSuccess(callback, result.data);
                    } else {
                        // The failure code defaults to 5000 and is replaced by a code field in the
                        // result data when one exists. Example: data {code: 1002} gives 1002,
                        // while null data or data without a code gives 5000.
                        int errCode = 5000;
                        if (result.data != null) {
                            errCode = result.data.optInt("code", 5000);
                        }
                        invokeFail(callback, errCode, result.message);
                    }
                }
            });
        } else {
            throw new ArgumentException("type is not implemented");
        }
    }
}
