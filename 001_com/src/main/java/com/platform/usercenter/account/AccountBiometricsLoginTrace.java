/*
 * Builds the tag maps for tracing the success rate of biometric login, one static method per step
 * of the flow: start, button press, bind query, biometric verification, login request and end.
 * Every map carries the caller's TAG, log_tag all_biometrics_login, page_type half and a method_id
 * naming the step. event_id is start or end for the two outer steps and process otherwise. The
 * class keeps no state and cannot be instantiated, so the methods can be called in any order; the
 * sequence of steps within a flow is up to the caller.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 生物识别登录登成功率监控
 */
public class AccountBiometricsLoginTrace {

    /**
     * Private so the class is used only through its static methods.
     */
    private AccountBiometricsLoginTrace() {
    }

    /**
     * 弹出生物识别dialog按钮
     */
    @NonNull
    public static Map<String, String> biometricsLoginBtn(@NonNull String TAG) {
        // The initial capacity equals the number of entries added below, and each method here
        // sizes its map the same way. The map is returned as an unmodifiable view. Because the
        // backing HashMap never leaves the method, callers cannot change the tags.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("log_tag", "all_biometrics_login");
        result.put("event_id", "process");
        result.put("type", "click");
        result.put("page_type", "half");
        result.put("method_id", "biometrics_login_btn");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 生物识别过程结束
     */
    @NonNull
    public static Map<String, String> biometricsLoginEnd(@NonNull String TAG) {
        // Unlike the start and button maps, this one adds terminal account_app, giving seven
        // entries, and its type is web.
        Map<String, String> result = new HashMap<>(7);
        result.put("TAG", TAG);
        result.put("log_tag", "all_biometrics_login");
        result.put("event_id", "end");
        result.put("type", "web");
        result.put("terminal", "account_app");
        result.put("page_type", "half");
        result.put("method_id", "biometrics_login_end");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 尝试生物识别登录
     */
    @NonNull
    public static Map<String, String> biometricsLoginStart(@NonNull String TAG) {
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("log_tag", "all_biometrics_login");
        result.put("event_id", "start");
        result.put("type", "view");
        result.put("page_type", "half");
        result.put("method_id", "biometrics_login_start");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 生物识别登录请求
     */
    @NonNull
    public static Map<String, String> loginForBiometricRequest(@NonNull String TAG) {
        // type network marks a server call. terminal account_app is set on this request but not on
        // the matching response map.
        Map<String, String> result = new HashMap<>(7);
        result.put("TAG", TAG);
        result.put("log_tag", "all_biometrics_login");
        result.put("event_id", "process");
        result.put("type", "network");
        result.put("terminal", "account_app");
        result.put("page_type", "half");
        result.put("method_id", "login_for_biometric_request");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 生物识别登录响应
     *
     * @param result    登录结果
     * @param errorCode 登录接口错误码
     */
    @NonNull
    public static Map<String, String> loginForBiometricResponse(@NonNull String TAG, @NonNull String errorCode, @NonNull String result) {
        // Arguments are errorCode then result, the reverse of verifyBiometricResponse. Both are
        // Strings, so swapping them compiles but files the values under the wrong keys. For
        // example, loginForBiometricResponse(tag, "1001", "fail") stores error_code 1001 and
        // result fail.
        Map<String, String> resultMap = new HashMap<>(8);
        resultMap.put("TAG", TAG);
        resultMap.put("log_tag", "all_biometrics_login");
        resultMap.put("event_id", "process");
        resultMap.put("type", "network");
        resultMap.put("page_type", "half");
        resultMap.put("method_id", "login_for_biometric_response");
        resultMap.put("error_code", errorCode);
        resultMap.put("result", result);
        return Collections.unmodifiableMap(resultMap);
    }

    /**
     * 请求账号是否绑定生物识别
     */
    @NonNull
    public static Map<String, String> queryBiometricBindRequest(@NonNull String TAG) {
        // Tagged type database, as is the matching response, which sets the bind lookup apart from
        // the network login steps.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("log_tag", "all_biometrics_login");
        result.put("event_id", "process");
        result.put("type", "database");
        result.put("page_type", "half");
        result.put("method_id", "query_biometric_bind_request");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 查询账号是否绑定生物识别
     *
     * @param result 绑定结果
     */
    @NonNull
    public static Map<String, String> queryBiometricBindResponse(@NonNull String TAG, @NonNull String result) {
        Map<String, String> resultMap = new HashMap<>(7);
        resultMap.put("TAG", TAG);
        resultMap.put("log_tag", "all_biometrics_login");
        resultMap.put("event_id", "process");
        resultMap.put("type", "database");
        resultMap.put("page_type", "half");
        resultMap.put("method_id", "query_biometric_bind_response");
        resultMap.put("result", result);
        return Collections.unmodifiableMap(resultMap);
    }

    /**
     * 生物识别验证请求
     */
    @NonNull
    public static Map<String, String> verifyBiometricRequest(@NonNull String TAG) {
        // type background groups the verification request with its response.
        Map<String, String> result = new HashMap<>(6);
        result.put("TAG", TAG);
        result.put("log_tag", "all_biometrics_login");
        result.put("event_id", "process");
        result.put("type", "background");
        result.put("page_type", "half");
        result.put("method_id", "verify_biometric_request");
        return Collections.unmodifiableMap(result);
    }

    /**
     * 生物识别验证响应
     *
     * @param result    生物识别结果
     * @param errorCode 生物识别错误码
     */
    @NonNull
    public static Map<String, String> verifyBiometricResponse(@NonNull String TAG, @NonNull String result, @NonNull String errorCode) {
        // Takes result before errorCode. Nulls are not checked here, and HashMap stores a null
        // value as is, despite the @NonNull annotations.
        Map<String, String> resultMap = new HashMap<>(8);
        resultMap.put("TAG", TAG);
        resultMap.put("log_tag", "all_biometrics_login");
        resultMap.put("event_id", "process");
        resultMap.put("type", "background");
        resultMap.put("page_type", "half");
        resultMap.put("method_id", "verify_biometric_response");
        resultMap.put("result", result);
        resultMap.put("error_code", errorCode);
        return Collections.unmodifiableMap(resultMap);
    }
}
