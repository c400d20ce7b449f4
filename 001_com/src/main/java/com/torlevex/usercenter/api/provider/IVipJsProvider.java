/*
 * Declares a deprecated ARouter provider contract for web page bridge features such as data and
 * whitelist refresh, city and location lookups, OAPS launching, HTML5 headers, app info, activity
 * launching and native payment.
 */
package com.torlevex.usercenter.api.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import java.util.Map;

import org.json.JSONObject;

@Deprecated
public interface IVipJsProvider extends IProvider {
    @Deprecated
    void updateRemoteData();

    @Deprecated
    void refreshWhiteList();

    /**
     * The result goes through the given JsCallback rather than a return value.
     */
    @Deprecated
    void getClientSelectCity(JsCallback jsCallback);

    @Deprecated
    void startOaps(String url);

    @Deprecated
    void getCurrentLocation(JsCallback jsCallback);

    @Deprecated
    Map<String, String> buildHtml5Header();

    @Deprecated
    String instantVerson();

    @Deprecated
    String getAppInfo();

    @Deprecated
    void launchActivity(Context context, JSONObject params);

    @Deprecated
    int getPayApkVersionCode(Context context);

    /**
     * Payment parameters arrive as a JSONObject, with the JsCallback for the reply.
     */
    @Deprecated
    void nativePay(Context activity, JSONObject params, JsCallback jsCallback);
}
