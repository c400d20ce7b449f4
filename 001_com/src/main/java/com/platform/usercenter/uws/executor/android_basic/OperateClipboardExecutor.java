/*
 * Answers the operateClipboard JS call by writing text to the clipboard when type equals
 * LogConfig.typeSet. A type equal to LogConfig.typeGet is refused with NotImplementedException,
 * and any other type with ArgumentException, so reading is not performed here.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.ArgumentException;
import exceptions.NotImplementedException;

import config.LogConfig;

import policy.ExecutorPolicy;

/**
 * 剪切板操作,只允许set
 */
@JsApi(method = "operateClipboard", product = "vip")
@Keep
@ExecutorPolicy(
        score = 30
)
public class OperateClipboardExecutor extends UwsBaseExecutor {


    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException, ArgumentException, NotImplementedException {
        JSONObject paramsJson = jsApiObject.asObject();
        // getString throws JSONException when the type key is absent, before any branch is tested.
        String type = paramsJson.getString(LogConfig.typeKey);

        if (LogConfig.typeSet.equals(type)) {
            // The text to write comes from content, and a missing content key throws JSONException
            // before the clipboard is touched.
            String content = paramsJson.getString("content");
            serviceManager.getBasicService(context.getProductId()).setClipboard(context.getActivity(), content);
            JSONObject jsonObject = new JSONObject();
            // The reply echoes the written text under content, the same shape as the copyCode
            // reply.
            jsonObject.put("content", content);
            invokeSuccess(callback, jsonObject);
        } else if (LogConfig.typeGet.equals(type)) {
            // 不支持get
            throw new NotImplementedException("get not implement");
        } else {
            throw new ArgumentException("param type is error");
        }
    }
}
