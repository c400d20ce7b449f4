/*
 * Answers the page's isPackageInstalled call by looking up the named package in the package
 * manager of the host activity. It returns the long version code together with the name, and a
 * missing name fails the call through the base class.
 */
package com.platform.account.webview.executor;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * Tells the page the version code of an installed app ("packageName"); 0 means not installed.
 */
@JsApi(method = "isPackageInstalled", product = "vip")
@Keep
public class AppInstalledExecutor extends BaseJsApiExecutor {
    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, ApiCallback callback) throws Exception {
        String packageName = args.getString("packageName", "");
        if (TextUtils.isEmpty(packageName)) {
            // Thrown to BaseJsApiExecutor.execute, which reports it to the page as code 5999 with
            // this message.
            throw new IllegalArgumentException("packageName is empty");
        }
        long versionCode;
        try {
            versionCode = host.getActivity().getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        JSONObject result = new JSONObject();
        result.put("versionCode", versionCode);
        result.put("packageName", packageName);
        invokeSuccess(callback, result);
    }
}
