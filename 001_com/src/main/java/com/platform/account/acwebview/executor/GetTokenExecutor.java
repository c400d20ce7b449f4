/*
 * Answers the page's getToken call with the ssoid, account name and country from the stored user
 * record, plus the access token, all read through the data-center provider found at construction.
 * The lookup runs on the networkIO executor, not the calling thread, so the callback is invoked
 * from that background thread. A missing provider and any exception while building the result both
 * fail with code 5999.
 */
package com.platform.account.acwebview.executor;

import android.support.v4.media.RouteLogOutlines;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;

import org.json.JSONObject;

@Keep
@JsApi(method = "getToken", product = "vip")
public class GetTokenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetTokenExecutor";

    private final ICoreProvider mAccountCoreProvider;

    /**
     * The provider is looked up once for each executor instance; if the lookup yields null, every
     * later call fails early in getTokenInternal.
     */
    public GetTokenExecutor() {
        mAccountCoreProvider = (ICoreProvider) RouteLogOutlines.findProvider("/acDataCenter/DataCenterProvider");
    }

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, ApiCallback apiCallback) {
        AppExecutors.Holder.instance.networkIO.execute(() -> {
            getTokenInternal(apiCallback);
        });
    }

    public void getTokenInternal(ApiCallback apiCallback) {
        if (mAccountCoreProvider == null) {
            apiCallback.fail(5999, "core provider is null");
            return;
        }
        AcDbUserInfo dbUserInfo = mAccountCoreProvider.getDbUserInfo();
        // A null user record shows up here as a NullPointerException on the first field read, and
        // the catch turns it into a 5999 failure whose message holds the exception text.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ssoid", dbUserInfo.ssoid);
            jsonObject.put("token", mAccountCoreProvider.getAccessToken());
            jsonObject.put("accountName", dbUserInfo.accountName);
            jsonObject.put("country", dbUserInfo.country);
            apiCallback.success(jsonObject);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            apiCallback.fail(5999, "failed, exception = " + e);
        }

    }
}
