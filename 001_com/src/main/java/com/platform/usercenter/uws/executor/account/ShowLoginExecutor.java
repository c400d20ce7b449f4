/*
 * Answers the showLogin JS call by opening either the login page or the re-sign page, chosen from
 * the current user entity. It observes the account service's user-entity LiveData, with the
 * activity as lifecycle owner. When a successful result with data arrives while an activity
 * exists, it navigates and reports success. Otherwise it fails the callback without navigating.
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

import org.json.JSONException;
import org.json.JSONObject;

import exceptions.NotImplementedException;

import policy.ExecutorPolicy;

import service.AccountService;

/**
 * 页面跳转登录
 */
@JsApi(method = "showLogin", product = "vip")
@Keep
@ExecutorPolicy(permissionType = 3,
        score = 10)
public class ShowLoginExecutor extends UwsBaseExecutor {


    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException, NotImplementedException {
        AccountService accountService = serviceManager.getAccountService(context.getProductId());
        if (accountService == null) {
            throw new NotImplementedException("IUwsAccountService not impl");
        }
        LiveData<ServiceResult<JSONObject>> user = accountService.getUserEntity(context.getActivity());
        user.observe(context.getActivity(), result -> {
            // All three conditions must hold before any navigation: a failed result, null data or
            // a null activity goes straight to invokeFail.
            if (result.success && result.data != null && context.getActivity() != null) {
                // Example: data with authToken "" opens the login page, and data with authToken
                // "x" opens the re-sign page.
                if (result.data == null || TextUtils.isEmpty(result.data.optString("authToken"))) {
                    // 未登录 或者 authToken登录
                    accountService.jump2LoginPage(context.getActivity());
                } else {
                    // 仅当authToken不为空时才接入二次登录
                    accountService.jump2ReSignPage(context.getActivity());
                }
                // Success carries no payload and is sent as soon as the chosen jump call returns.
                invokeSuccess(callback);
            } else {
                invokeFail(callback);
            }
        });
    }

}
