/*
 * Answers getPackageBizk with {"bizk": value}, read by PackageUtil.getMetaDataValue from the host
 * activity under the key Key2.value. Exceptions are logged and end in invokeFailed.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.PackageUtil;
import app.install.Key2;
import account.annotation.FieldMarker;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getPackageBizk", product = "account")
@Keep
public class GetPackageBizkExecutor extends BaseJsApiExecutor {
    @FieldMarker
    private static final String TAG = "getPackageBizk";
    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"getPackageBizk");
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike GetClientHeaderV3.getAppKey, no package name is passed here;
            // PackageUtil.getMetaDataValue alone decides which package's meta-data is read.
            String bizk = PackageUtil.getMetaDataValue(host.getActivity(), Key2.value);
            // A null value makes put drop the key, so the page gets an empty object.
            jsonObject.put("bizk",bizk);
            invokeSuccess(callback,jsonObject);
        }catch (Exception e)  {
            LogUtil2.logExceptionTagged(TAG,e);
            invokeFailed(callback);
        }
    }
}
