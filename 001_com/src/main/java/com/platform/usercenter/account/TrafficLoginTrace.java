/*
 * Builds tracking-event maps for the traffic login half-screen flow, one static factory per step.
 * Every factory puts TAG, method_id, event_id "process", page_type "half", type and log_tag
 * "traffic_login" into a fresh HashMap. Network responses also add error_code, result or
 * responseBody. Each factory returns an unmodifiable view, and no state is shared, so the
 * factories may be called in any order from any thread.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 流量登录埋点
 */
public class TrafficLoginTrace {

    /**
     * The private constructor leaves the class a holder for static factories only.
     */
    private TrafficLoginTrace() {
    }

    @NonNull
    public static Map<String, String> close(@NonNull String tag) {
        // Capacity 6 matches the six keys. The keys are put in a different order than in
        // AllVerificationCodeLoginTrace, which has no effect because HashMap iteration does not
        // follow insertion order.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "close");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "click");
        // Every factory in this class writes this log_tag, so all its events group under one flow
        // name.
        maps.put("log_tag", "traffic_login");
        // The returned view rejects put and remove with UnsupportedOperationException.
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> fetchUserPhoneRequest(@NonNull String tag) {
        // Unlike the network requests in AllVerificationCodeLoginTrace, network events here also
        // carry page_type "half", so this bare request still has six keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "fetch_user_phone_request");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> fetchUserPhoneResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        // The response adds error_code and result to the six base keys, giving eight. @NonNull is
        // only an annotation, so a null passed anyway is stored as a null value.
        Map<String, String> maps = new HashMap<>(8);
        maps.put("TAG", tag);
        maps.put("method_id", "fetch_user_phone_response");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 流量登陆半屏 设置密码/生日弹框曝光
     */

    @NonNull
    public static Map<String, String> halfPwdAndBirthday(@NonNull String tag) {
        // View event for the password/birthday dialog, with six keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "half_pwd_and_birthday");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "view");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 设置密码/生日多弹框设置生日按钮
     */
    @NonNull
    public static Map<String, String> halfSetBirthdayBtn(@NonNull String tag) {
        // Click event with six keys; it has the same layout as close apart from method_id.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "half_set_birthday_btn");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "click");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 弹窗内部其他登陆按钮
     */
    @NonNull
    public static Map<String, String> otherLoginBtn(@NonNull String tag) {
        // Click event with the same six-key layout; method_id alone distinguishes it.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "other_login_btn");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "click");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 流量验证码注册/登录请求
     */
    @NonNull
    public static Map<String, String> registerAndLoginForPdRequest(@NonNull String tag) {
        // Uses the same method_id as AllVerificationCodeLoginTrace.registerAndLoginForPdRequest;
        // the two events differ by log_tag "traffic_login" and page_type "half".
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "register_and_login_for_pd_request");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 注册登陆应答
     */
    @NonNull
    public static Map<String, String> registerAndLoginForPdResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        // Eight keys: the base six plus error_code and result, with no responseBody.
        Map<String, String> maps = new HashMap<>(8);
        maps.put("TAG", tag);
        maps.put("method_id", "register_and_login_for_pd_response");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 流量登录请求
     */
    @NonNull
    public static Map<String, String> trafficLoginRequest(@NonNull String tag) {
        // Network request with the six base keys and no body.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "traffic_login_request");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> trafficLoginResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        // Response with eight keys, adding error_code and result.
        Map<String, String> maps = new HashMap<>(8);
        maps.put("TAG", tag);
        maps.put("method_id", "traffic_login_response");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 流量验证码注册校验手机号
     */
    @NonNull
    public static Map<String, String> trafficverificationCheckRegisterRemoteRequest(@NonNull String tag) {
        // Phone-check request with the six base keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "trafficverification_check_register_remote_request");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> trafficverificationCheckRegisterRemoteResponse(@NonNull String tag, @NonNull String responseBody, @NonNull String errorCode, @NonNull String result) {
        // The only factory in this class that records responseBody, bringing the map to nine keys
        // with a matching capacity of 9.
        Map<String, String> maps = new HashMap<>(9);
        maps.put("TAG", tag);
        maps.put("method_id", "trafficverification_check_register_remote_response");
        maps.put("responseBody", responseBody);
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("type", "network");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 一键登陆按钮
     */
    @NonNull
    public static Map<String, String> trafficverificationOneKeyLoginBtn(@NonNull String tag) {
        // Click on the one-key login button, with the six-key click layout.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("TAG", tag);
        maps.put("method_id", "trafficverification_one_key_login_btn");
        maps.put("event_id", "process");
        maps.put("page_type", "half");
        maps.put("type", "click");
        maps.put("log_tag", "traffic_login");
        return Collections.unmodifiableMap(maps);
    }
}
