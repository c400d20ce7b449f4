/*
 * Reads basic client information from the product's BasicInfoService on a background thread and
 * returns it to H5 as a JSON object. The service lookup runs on the calling thread, so a missing
 * service throws NotImplementedException at once. Reading the map and converting it to JSON report
 * their outcome only through the callback.
 */
package com.platform.usercenter.uws.executor.basic_info;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.util.JsonUtil;

import java.util.Map;

import log.Logger2;

import org.json.JSONException;

import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

import thread.ThreadHelper;

import service.BasicInfoService;

/**
 * Get basic information
 */
@JsApi(method = "getClientContext", product = "vip")
@Keep
@ExecutorPolicy(permissionType = 1, score = 1)
public class GetClientContextExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(ExecuteContext executeContext,
                               JsApiObject data,
                               IJsApiCallback callback)
            throws JSONException, IllegalArgumentException, NotImplementedException {
        final BasicInfoService basicInfoService = serviceManager.getBasicInfoService(executeContext.getProductId());
        if (basicInfoService == null) {
            throw new NotImplementedException("IUwsBasicInfoService not impl");
        }
        // getScore(1) is read before the task is posted, and the captured value is what the
        // service receives to decide which information to return.
        int score = getScore(1);
        ThreadHelper.execute(() -> {
            try {
                Map<String, String> map = basicInfoService.getBasicInfoBySore(score);
                // A null map is reported as failure code 5000 rather than as an empty success
                // object; a JSON conversion error uses the same code with its message.
                if (map == null) {
                    invokeFail(callback, 5000, "map is null");
                    return;
                }
                invokeSuccess(callback, JsonUtil.toJsonObject(map));
            } catch (JSONException e) {
                Logger2.error(e);
                invokeFail(callback, 5000, e.getMessage());
            }
        });
    }
}
