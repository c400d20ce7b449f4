/*
 * Produces the tag maps for tracing the success rate of password login. Each static method returns
 * a fresh unmodifiable map holding the caller's TAG, page_type full, log_tag all_password_login,
 * an event_id of start, end or process, a type describing the step (view, click, web or network)
 * and a method_id naming it. The response methods add the outcome values the caller passes in.
 * Nothing is shared between calls, so the maps can be built in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录成功率监控
 */
public class AccountPwdLoginTrace {

    /**
     * No instances are made: every member is static.
     */
    private AccountPwdLoginTrace() {
    }

    /**
     * 打开绑定手机网页
     */
    @NonNull
    public static Map<String, String> bindPhoneUrlOpen(@NonNull String TAG) {
        // type web marks the opening of the phone-binding page. The map has six entries, matching
        // the initial capacity.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_login");
        result.put("event_id", "process");
        result.put("type", "web");
        result.put("method_id", "bind_phone_url_open");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 密码登录请求
     */
    @NonNull
    public static Map<String, String> loginForPasswordRequest(@NonNull String TAG) {
        // Only the request map carries terminal account_app; the response map leaves it out.
        Map<String, String> result = new HashMap<>(7);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_login");
        result.put("event_id", "process");
        result.put("type", "network");
        result.put("terminal", "account_app");
        result.put("method_id", "login_for_password_request");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 密码登录响应
     *
     * @param result    登录结果
     * @param errorCode 登录接口错误码
     */
    @NonNull
    public static Map<String, String> loginForPasswordResponse(@NonNull String TAG, @NonNull String errorCode, @NonNull String result) {
        // Parameters run errorCode then result, so a call such as loginForPasswordResponse(tag,
        // code, "success") files code under error_code. Swapping the two Strings still compiles.
        Map<String, String> resultMap = new HashMap<>(8);
        resultMap.put("TAG", TAG);
        resultMap.put("page_type", "full");
        resultMap.put("log_tag", "all_password_login");
        resultMap.put("event_id", "process");
        resultMap.put("type", "network");
        resultMap.put("method_id", "login_for_password_response");
        resultMap.put("error_code", errorCode);
        resultMap.put("result", result);
        return Collections.unmodifiableMap(resultMap);
    }

    /**
     * 用户点击密码登录按钮
     */
    @NonNull
    public static Map<String, String> passwordBtn(@NonNull String TAG) {
        // Same shape as passwordLoginStart, except type is click and event_id is process.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_login");
        result.put("event_id", "process");
        result.put("type", "click");
        result.put("method_id", "password_btn");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 用户密码登录流程结束时的出口
     */
    @NonNull
    public static Map<String, String> passwordLoginEnd(@NonNull String TAG) {
        // The end step is tagged type view with event_id end, mirroring the start map, which
        // differs only in event_id and method_id.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_login");
        result.put("event_id", "end");
        result.put("type", "view");
        result.put("method_id", "password_login_end");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 用户密码登录流程开始的入口
     */
    @NonNull
    public static Map<String, String> passwordLoginStart(@NonNull String TAG) {
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_login");
        result.put("event_id", "start");
        result.put("type", "view");
        result.put("method_id", "password_login_start");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 升级密码请求
     */
    @NonNull
    public static Map<String, String> upgradePasswordRequest(@NonNull String TAG) {
        // The upgrade request has no terminal entry, unlike loginForPasswordRequest.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_login");
        result.put("event_id", "process");
        result.put("type", "network");
        result.put("method_id", "upgrade_password_request");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 升级密码响应
     */
    @NonNull
    public static Map<String, String> upgradePasswordResponse(@NonNull String TAG, @NonNull String result, @NonNull String code) {
        // Takes result before code, and stores the code under the key code rather than error_code
        // as the login response does, so a consumer reading error_code will not find it here.
        Map<String, String> resultMap = new HashMap<>(8);
        resultMap.put("TAG", TAG);
        resultMap.put("page_type", "full");
        resultMap.put("log_tag", "all_password_login");
        resultMap.put("event_id", "process");
        resultMap.put("type", "network");
        resultMap.put("method_id", "upgrade_password_response");
        resultMap.put("result", result);
        resultMap.put("code", code);
        return Collections.unmodifiableMap(resultMap);
    }

}
