/*
 * Answers the getToken JS call by fetching the current user entity from this product's account
 * service and reshaping it into a JSON reply whose contents depend on the caller's score.
 * executeDate gets a LiveData from getUserEntity and observes it, with the page activity as
 * lifecycle owner. A successful, non-null result goes through transfer and is delivered with
 * ThreadHelper.post; any other result fails the callback. transfer sorts fields into three maps
 * tagged with scores and lets ScoreMapBuilder choose among them.
 */
package com.platform.usercenter.uws.executor.account;

import android.util.ArrayMap;

import androidx.lifecycle.LiveData;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.ServiceResult;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.util.HashUtil;
import com.platform.usercenter.uws.util.JsonUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import config.LogConfig;

import policy.ExecutorPolicy;

import thread.ThreadHelper;

import te.ScoreMapBuilder;

import service.AccountService;

import exceptions.ExecuteException;
import exceptions.NotImplementedException;

/**
 * 获取token
 */
@JsApi(method = "getToken", product = "vip")
@Keep
@ExecutorPolicy(permissionType = 3,
        score = 20)
public class GetTokenExecutor extends UwsBaseExecutor {
    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, NotImplementedException, ExecuteException {
        AccountService edgeAccountService = serviceManager.getAccountService(context.getProductId());
        // When this product id has no account service, the method throws before any observer is
        // registered, so no callback is sent from here.
        if (edgeAccountService == null) {
            throw new NotImplementedException("IUwsAccountService not impl");
        }
        LiveData<ServiceResult<JSONObject>> user = edgeAccountService.getUserEntity(context.getActivity());
        // The observer is bound to the activity's lifecycle, so it gets values only while that
        // owner is active and is removed when it is destroyed. Each value it receives triggers one
        // callback.
        user.observe(context.getActivity(), result -> {
            if (result.success && result.data != null) {
                ThreadHelper.post(() -> invokeSuccess(callback, transfer(result.data)));
            } else {
                invokeFail(callback);
            }
        });
    }

    /**
     * 按调用方分数返回对应级别的数据
     */
    protected JSONObject transfer(JSONObject result) {
        Map<String, Object> jsonMap = new ArrayMap<>();
        // optString returns an empty string for a missing key, so absent fields show up as empty
        // strings rather than being left out.
        String secondaryToken = result.optString("secondaryToken");
        String ssoid = result.optString("ssoid");
        jsonMap.put("token", secondaryToken);
        jsonMap.put("ssoid", ssoid);
        jsonMap.put("classifyByAge", result.optString("classifyByAge"));

        Map<String, Object> jsonMap4 = new ArrayMap<>();
        jsonMap4.put("accountName", result.optString("accountName"));
        jsonMap4.put("country", result.optString("country"));

        Map<String, Object> jsonMap7 = new ArrayMap<>();
        // The score-20 group holds only hashed copies of token and ssoid, under the key names with
        // LogConfig.keySuffix appended, so the raw values are absent from this group.
        jsonMap7.put("token" + LogConfig.keySuffix, HashUtil.hash(secondaryToken));
        jsonMap7.put("ssoid" + LogConfig.keySuffix, HashUtil.hash(ssoid));

        ScoreMapBuilder scoreMapBuilder = new ScoreMapBuilder<>();
        scoreMapBuilder.put(60, jsonMap);
        scoreMapBuilder.put(50, jsonMap4);
        scoreMapBuilder.put(20, jsonMap7);
        // getScore(3) uses permission type 3, the same as the class annotation, and build receives
        // that score to choose among the groups registered at 60, 50 and 20.
        Map<String, Object> value = scoreMapBuilder.build(getScore(3));
        return JsonUtil.mapToJson(value);
    }
}
