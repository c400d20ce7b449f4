/*
 * Answers the isLogin JS call with a string flag saying whether a user is signed in. executeDate
 * observes the account service's user-entity LiveData, with the activity as owner. A failed result
 * fails the callback. A successful one goes to the private helper getUserEntity, which builds the
 * reply, even when its data is null.
 */
package com.platform.usercenter.uws.executor.account;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.ServiceResult;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import ld.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

import service.AccountService;

/**
 * 获取是否登陆
 */
@JsApi(method = "isLogin", product = "vip")
@Keep
@ExecutorPolicy(permissionType = 3,
        score = 40)
public class IsLoginExecutor extends UwsBaseExecutor {


    private void getUserEntity(ServiceResult<JSONObject> result, IJsApiCallback callback) {
        try {
            // Login is inferred from a non-empty secondaryToken, so null data, a missing token or
            // an empty token all give false.
            boolean isLogin = result.data != null
                    && !TextUtils.isEmpty(result.data.optString("secondaryToken"));
            JSONObject data = new JSONObject();
            // The flag is sent as the string "true" or "false", not as a JSON boolean.
            data.put("isLogin", isLogin ? "true" : "false");
            invokeSuccess(callback, data);
        } catch (JSONException e) {
            // A JSONException while building the reply is logged and becomes a failure with code
            // 5000 and the exception message.
            Logger2.logException(e);
            invokeFail(callback, 5000, e.getMessage());
        }
    }

    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException, NotImplementedException {
        AccountService accountService = serviceManager.getAccountService(context.getProductId());
        // With no account service for the product id, the method throws before observing anything.
        if (accountService == null) {
            throw new NotImplementedException("IUwsAccountService not impl");
        }
        LiveData<ServiceResult<JSONObject>> user = accountService.getUserEntity(context.getActivity());
        user.observe(context.getActivity(), result -> {
            if (result.success) {
                getUserEntity(result, callback);
            } else {
                invokeFail(callback);
            }
        });
    }

}
