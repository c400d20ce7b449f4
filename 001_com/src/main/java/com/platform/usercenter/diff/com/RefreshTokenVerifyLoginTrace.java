/*
 * Builds the fixed parameter maps for analytics events logged under refresh_token_verify_login:
 * button clicks, plus requests and responses for sending a code and for code relogin. Every map
 * has page_type half and event_id process. Taps use type click; requests and responses use type
 * network. Each call returns a new unmodifiable map, and the response builders add error_code and
 * result from their arguments.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RefreshTokenVerifyLoginTrace {
    /**
     * Private constructor, because only static builders live here.
     */
    private RefreshTokenVerifyLoginTrace() {
    }

    /**
     * 页面名 点击关闭按钮的点击行为
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> close(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        // Keys are put in a different order than in AllRefreshTokenTrace, but HashMap ignores
        // insertion order, so this has no effect on the resulting map.
        map.put("TAG", page);
        map.put("method_id", "close");
        map.put("event_id", "process");
        map.put("page_type", "half");
        // The three button builders share this shape and differ only in method_id: close,
        // pwd_login_btn, verification_code_send_btn and verification_code_relogin_btn.
        map.put("type", "click");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 点击使用密码登录的点击行为
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> pwdLoginBtn(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("TAG", page);
        map.put("method_id", "pwd_login_btn");
        map.put("event_id", "process");
        map.put("page_type", "half");
        map.put("type", "click");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 点击发送验证码按钮的点击行为
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> verificationCodeSendBtn(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("TAG", page);
        map.put("method_id", "verification_code_send_btn");
        map.put("event_id", "process");
        map.put("page_type", "half");
        map.put("type", "click");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 发送验证码请求
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> sendVerificationCodeRequest(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("TAG", page);
        map.put("method_id", "send_verification_code_request");
        map.put("event_id", "process");
        map.put("page_type", "half");
        // The request event carries no result; its outcome is logged by
        // sendVerificationCodeResponse under the same TAG.
        map.put("type", "network");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 发送验证码返回结果
     *
     * @param page      string，页面名，填写所在页面类名
     * @param errorCode string，错误系统码
     * @param result    string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> sendVerificationCodeResponse(@NonNull String page, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> map = new HashMap<>(8);
        map.put("TAG", page);
        map.put("method_id", "send_verification_code_response");
        map.put("event_id", "process");
        map.put("page_type", "half");
        // sendVerificationCodeResponse(page, "E1", "fail") stores error_code E1 and result fail
        // beside six fixed keys, eight entries in all.
        map.put("error_code", errorCode);
        map.put("result", result);
        map.put("type", "network");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 点验证码重登按钮的点击行为
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> verificationCodeReloginBtn(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("TAG", page);
        map.put("method_id", "verification_code_relogin_btn");
        map.put("event_id", "process");
        map.put("page_type", "half");
        map.put("type", "click");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 验证码重登请求
     *
     * @param page string，页面名，填写所在页面类名
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> verificationCodeReloginRequest(@NonNull String page) {
        Map<String, String> map = new HashMap<>(6);
        map.put("TAG", page);
        // Relogin request and response share the verification_code_relogin prefix with the relogin
        // button event, so the three can be matched by method_id.
        map.put("method_id", "verification_code_relogin_request");
        map.put("event_id", "process");
        map.put("page_type", "half");
        map.put("type", "network");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * 页面名 验证码重登结果
     *
     * @param page      string，页面名，填写所在页面类名
     * @param errorCode string，错误系统码
     * @param result    string，结果
     * @return 埋点定参结果
     */
    @NonNull
    public static Map<String, String> verificationCodeReloginResponse(@NonNull String page, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> map = new HashMap<>(8);
        map.put("TAG", page);
        map.put("method_id", "verification_code_relogin_response");
        map.put("event_id", "process");
        map.put("page_type", "half");
        // Same error_code and result layout as the send-code response, so both network outcomes
        // can be read the same way.
        map.put("error_code", errorCode);
        map.put("result", result);
        map.put("type", "network");
        map.put("log_tag", "refresh_token_verify_login");
        return Collections.unmodifiableMap(map);
    }
}
