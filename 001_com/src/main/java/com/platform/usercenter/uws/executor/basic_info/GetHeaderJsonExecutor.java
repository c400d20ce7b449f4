/*
 * Passes the H5 header parameters supplied by the product's BasicInfoService straight to the
 * callback, synchronously on the calling thread. A missing service throws NotImplementedException
 * to the caller, whereas an ExecuteException from the service becomes failure 5001.
 */
package com.platform.usercenter.uws.executor.basic_info;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import log.Logger2;

import org.json.JSONObject;

import exceptions.ExecuteException;
import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

import service.BasicInfoService;

/**
 * 获取H5头部参数
 */
@JsApi(method = "getHeaderJson", product = "vip")
@Keep
@ExecutorPolicy(score = 100)
public class GetHeaderJsonExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(ExecuteContext executeContext,
                               JsApiObject data,
                               IJsApiCallback callback)
            throws ExecuteException, IllegalArgumentException, NotImplementedException {
        final BasicInfoService basicInfoService = serviceManager.getBasicInfoService(executeContext.getProductId());
        if (basicInfoService == null) {
            throw new NotImplementedException("IUwsBasicInfoService not impl");
        }

        // Starts as null only so the variable is definitely assigned after the try; on the catch
        // path the method returns before it is used.
        JSONObject jsonObject = null;
        try {
            jsonObject = basicInfoService.getH5HeaderInfo();
        } catch (ExecuteException e) {
            Logger2.error(e);
            invokeFail(callback, 5001, "getH5HeaderInfo not impl, return null");
            return;
        }
        // Whatever the service returned, null included, is passed to invokeSuccess unchanged.
        invokeSuccess(callback, jsonObject);
    }
}
