/*
 * Answers the "getPackageBizk" JS call by reading the application meta-data entry named by
 * ACCOUNT_CLIENT_KEY through PackageSignUtil.getMetaData with BaseApp.mContext, and returning it
 * under "bizk".
 */
package com.platform.usercenter.account.bizuws.executor.other;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.PackageSignUtil;

import org.json.JSONObject;

/**
 * 获取包名biz_key
 *
 */
@SecurityExecutor(score = 60)
@JsApi(method = "getPackageBizk", product = "account")
@Keep
public class GetPackageBizkExecutor extends BaseJsApiExecutor {

    private static final String TAG = "getPackageBizk";
    /**
     * Name of the manifest meta-data entry whose value is sent to the page as "bizk".
     */
    @NoSign
    private static final String ACCOUNT_CLIENT_KEY = "account.client.appkey";

    @Override
    protected void handleJsApi(IJsApiFragment fragment,
        JsApiObject jsApiObject, IJsApiCallback jsApiCallback) throws Throwable {
        UCLogUtil.i(TAG, "getPackageBizk");
        try {
            JSONObject jsonObject = new JSONObject();
            String accountClientKey = PackageSignUtil.getMetaData(BaseApp.mContext, ACCOUNT_CLIENT_KEY);
            // org.json's put removes the key when the value is null, so if getMetaData yields null
            // the reply is an empty object rather than a failure.
            jsonObject.put("bizk", accountClientKey);
            invokeSuccess(jsApiCallback, jsonObject);
        } catch (Exception e) {
            // Any exception from the meta-data lookup or JSON building is logged and turned into a
            // plain failed callback.
            UCLogUtil.e(TAG, e);
            invokeFailed(jsApiCallback);
        }
    }
}
