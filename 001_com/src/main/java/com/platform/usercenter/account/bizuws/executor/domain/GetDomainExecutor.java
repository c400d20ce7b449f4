/*
 * Answers the "getCurrentDomain" JS call with the host from UCNetworkManager.getHost(), sent back
 * as {"domain": host}; the page's arguments are not read.
 */
package com.platform.usercenter.account.bizuws.executor.domain;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

/**
 * 获取域名
 */
@SecurityExecutor(score = 60)
@JsApi(method = "getCurrentDomain", product = "account")
public class GetDomainExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetDomainExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        UCLogUtil.i(TAG, "getCurrentDomain");
        try {
            JSONObject jsonObject = new JSONObject();
            String host = UCNetworkManager.getHost();
            jsonObject.put("domain", host);
            invokeSuccess(callback, jsonObject);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            invokeFailed(callback);
        }
    }

}
