/*
 * Produces the tag maps for tracing password re-login: start, button, identity check request and
 * response, and end. Each map has the caller's TAG, page_type full and log_tag
 * all_password_relogin, plus the event_id, type and method_id for the step. The class holds no
 * state and returns a new unmodifiable map on each call.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 密码重新登录成功率监控
 */
public class AccountPwdReloginTrace {

    /**
     * Blocks instantiation; use the static methods.
     */
    private AccountPwdReloginTrace() {
    }

    /**
     * 弹出密码输入框
     */
    @NonNull
    public static Map<String, String> passwordReloginBtn(@NonNull String TAG) {
        // Six entries, matching the initial capacity, with type click and event_id process.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_relogin");
        result.put("event_id", "process");
        result.put("type", "click");
        result.put("method_id", "password_relogin_btn");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 密码输入框处理完成
     */
    @NonNull
    public static Map<String, String> passwordReloginEnd(@NonNull String TAG) {
        // Unlike the start map, the end map also carries terminal account_app, so it has seven
        // entries.
        Map<String, String> result = new HashMap<>(7);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_relogin");
        result.put("event_id", "end");
        result.put("type", "view");
        result.put("terminal", "account_app");
        result.put("method_id", "password_relogin_end");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 尝试直接密码重新登录
     */
    @NonNull
    public static Map<String, String> passwordReloginStart(@NonNull String TAG) {
        // event_id start opens this flow, and passwordReloginEnd closes it with event_id end.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_relogin");
        result.put("event_id", "start");
        result.put("type", "view");
        result.put("method_id", "password_relogin_start");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 密码验证身份请求
     */
    @NonNull
    public static Map<String, String> reloginPwdAuthRequest(@NonNull String TAG) {
        // terminal account_app appears on the request only; reloginPwdAuthResponse omits it.
        Map<String, String> result = new HashMap<>(7);
        result.put("TAG", TAG);
        result.put("page_type", "full");
        result.put("log_tag", "all_password_relogin");
        result.put("event_id", "process");
        result.put("type", "network");
        result.put("terminal", "account_app");
        result.put("method_id", "relogin_pwd_auth_request");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 密码验证身份响应
     *
     * @param errorCode 错误码
     * @param result    密码验证结果
     */
    @NonNull
    public static Map<String, String> reloginPwdAuthResponse(@NonNull String TAG, @NonNull String errorCode, @NonNull String result) {
        // The order is errorCode then result, the same as the password and biometric login
        // responses. Both are Strings, so a swapped call compiles and mislabels the values in the
        // map.
        Map<String, String> resultMap = new HashMap<>(8);
        resultMap.put("TAG", TAG);
        resultMap.put("page_type", "full");
        resultMap.put("log_tag", "all_password_relogin");
        resultMap.put("event_id", "process");
        resultMap.put("type", "network");
        resultMap.put("method_id", "relogin_pwd_auth_response");
        resultMap.put("error_code", errorCode);
        resultMap.put("result", result);
        return Collections.unmodifiableMap(resultMap);
    }
}
