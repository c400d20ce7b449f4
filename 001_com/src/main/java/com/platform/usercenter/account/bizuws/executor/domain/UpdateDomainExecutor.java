/*
 * Handles the "updateDomainByRegion" JS call. It reads "region" from the arguments, stores it on
 * the NetRequestManager singleton and replies with the host for that region as {"domain": host}. A
 * null request object or any exception produces a failed callback instead.
 */
package com.platform.usercenter.account.bizuws.executor.domain;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.oplus.modularkit.request.NetRequestManager;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

/**
 * 修改域名
 */
@SecurityExecutor(score = 60)
@JsApi(method = "updateDomainByRegion", product = "account")
public class UpdateDomainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "UpdateDomainExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        UCLogUtil.i(TAG, "updateDomainCountry");
        if (jsApiObject != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONObject argument = jsApiObject.asObject();
                // optString gives "" when "region" is missing, so an empty region is passed on to
                // setRegion and getHost rather than rejected.
                final String region = argument.optString("region");
                UCLogUtil.i(TAG, "updateDomainCountry by region " + region);
                // The region is changed before the host lookup and the reply. If a later step
                // throws, the change stays in effect even though the page is told the call failed.
                NetRequestManager.getInstance().setRegion(region);
                String host = UCNetworkManager.getHost(region);
                jsonObject.put("domain", host);
                invokeSuccess(callback, jsonObject);
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                invokeFailed(callback);
            }
        } else {
            UCLogUtil.e(TAG, "jsApiObject null");
            invokeFailed(callback);
        }
    }

}
