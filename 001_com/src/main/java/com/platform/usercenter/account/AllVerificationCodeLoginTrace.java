/*
 * Builds the tracking-event key/value maps for the verification-code login and registration flow,
 * one static factory per step. Each factory fills a fresh HashMap with the same skeleton:
 * event_id, TAG, type, method_id, and log_tag fixed to "all_verification_code_login". It then adds
 * step-specific fields such as page_type, requestBody, responseBody, error_code or result, and
 * returns the map wrapped as an unmodifiable view. The class holds no state, so the factories can
 * be called in any order and from any thread; the order of steps in a session is whatever order
 * callers report them. verificationCodeLoginStart and verificationCodeLoginEnd are the only
 * factories whose event_id is not "process", marking the bounds of a flow.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 全能验证码登录埋点
 */
public class AllVerificationCodeLoginTrace {

    /**
     * The private constructor keeps the class a static-only holder; no instance is needed because
     * every factory is static.
     */
    private AllVerificationCodeLoginTrace() {
    }

    /**
     * Network request event for the register check. Unlike every other network factory in this
     * class, it also carries page_type "full". For tag "T" and body "{}" it yields
     * event_id=process, TAG=T, page_type=full, type=network, method_id=check_register_request,
     * requestBody={}, log_tag=all_verification_code_login.
     */
    @NonNull
    public static Map<String, String> checkRegisterRequest(@NonNull String tag, @NonNull String requestBody) {
        // The initial capacity equals the number of keys put below (seven here), the same pattern
        // every factory in the class follows.
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "network");
        maps.put("method_id", "check_register_request");
        maps.put("requestBody", requestBody);
        // Every factory here writes this same log_tag value, so all events from this class group
        // under one flow name.
        maps.put("log_tag", "all_verification_code_login");
        // The unmodifiable wrapper makes put or remove on the returned map throw
        // UnsupportedOperationException, and the backing HashMap is not kept anywhere else, so the
        // contents are fixed once returned.
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> checkRegisterResponse(@NonNull String tag, @NonNull String responseBody, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(8);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "check_register_response");
        maps.put("responseBody", responseBody);
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Closes the web-page "not receive code" step. The type is "web", the page's responseBody is
     * recorded, and there is no page_type, giving six keys.
     */
    @NonNull
    public static Map<String, String> h5NotReceiveCodeEnd(@NonNull String tag, @NonNull String responseBody) {
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "web");
        maps.put("method_id", "h5_not_receive_code_end");
        maps.put("responseBody", responseBody);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Start counterpart of h5NotReceiveCodeEnd, with only the five skeleton keys and no body.
     */
    @NonNull
    public static Map<String, String> h5NotReceiveCodeStart(@NonNull String tag) {
        Map<String, String> maps = new HashMap<>(5);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "web");
        maps.put("method_id", "h5_not_receive_code_start");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 登录发送验证码按钮
     */
    @NonNull
    public static Map<String, String> loginSendCodeBtn(@NonNull String tag) {
        // Click events such as this one always pair type "click" with page_type "full", giving six
        // keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "login_send_code_btn");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Request event with only the five skeleton keys; no request body is recorded, unlike the
     * send-code request factories.
     */
    @NonNull
    public static Map<String, String> registerAndLoginForPdRequest(@NonNull String tag) {
        Map<String, String> maps = new HashMap<>(5);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "register_and_login_for_pd_request");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Outcome of the same call: error_code and result are added but no responseBody, giving seven
     * keys.
     */
    @NonNull
    public static Map<String, String> registerAndLoginForPdResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "register_and_login_for_pd_response");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 注册验证码页曝光
     */
    @NonNull
    public static Map<String, String> registerCodeView(@NonNull String tag) {
        // View (exposure) event for the registration code page, with page_type "full" and type
        // "view".
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "view");
        maps.put("method_id", "register_code_view");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 注册发送验证码按钮
     */
    @NonNull
    public static Map<String, String> registerSendCodeBtn(@NonNull String tag) {
        // Same shape as loginSendCodeBtn; only method_id tells the two clicks apart.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "register_send_code_btn");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 登录短信验证码请求埋点
     */
    @NonNull
    public static Map<String, String> sendLoginVerifyCodeRequest(@NonNull String tag, @NonNull String requestBody) {
        // Records the outgoing request body. Network events here omit page_type, giving six keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "send_login_verify_code_request");
        maps.put("requestBody", requestBody);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Response side of sendLoginVerifyCodeRequest. The body, error code and result are all kept,
     * filling eight keys.
     */
    @NonNull
    public static Map<String, String> sendLoginVerifyCodeResponse(@NonNull String tag, @NonNull String responseBody, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(8);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "send_login_verify_code_response");
        maps.put("responseBody", responseBody);
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 注册短信验证码请求埋点
     */
    @NonNull
    public static Map<String, String> sendRegisterCodeRequest(@NonNull String tag, @NonNull String requestBody) {
        // Register variant of the send-code request; same six-key layout as
        // sendLoginVerifyCodeRequest with a different method_id.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "send_register_code_request");
        maps.put("requestBody", requestBody);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Mirrors sendLoginVerifyCodeResponse for the register flow; only method_id differs.
     */
    @NonNull
    public static Map<String, String> sendRegisterCodeResponse(@NonNull String tag, @NonNull String responseBody, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(8);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "send_register_code_response");
        maps.put("responseBody", responseBody);
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Upgrade variant of the send-code request, with the same six keys as the login and register
     * variants.
     */
    @NonNull
    public static Map<String, String> sendUpgradeVerifyCodeRequest(@NonNull String tag, @NonNull String requestBody) {
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "send_upgrade_verify_code_request");
        maps.put("requestBody", requestBody);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Response for the upgrade send-code call: eight keys, including responseBody.
     */
    @NonNull
    public static Map<String, String> sendUpgradeVerifyCodeResponse(@NonNull String tag, @NonNull String responseBody, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(8);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "send_upgrade_verify_code_response");
        maps.put("responseBody", responseBody);
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Click on the birth submit button in the set-pd step: six keys with page_type "full".
     */
    @NonNull
    public static Map<String, String> setPdBirthSubmitBtn(@NonNull String tag) {
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "set_pd_birth_submit_btn");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * View event for the same set-pd birth page.
     */
    @NonNull
    public static Map<String, String> setPdBirthView(@NonNull String tag) {
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "view");
        maps.put("method_id", "set_pd_birth_view");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Network request of set-pd login, with the skeleton keys only and no body.
     */
    @NonNull
    public static Map<String, String> setPdLoginRequest(@NonNull String tag) {
        Map<String, String> maps = new HashMap<>(5);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "set_pd_login_request");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * Its response adds error_code and result but no responseBody, giving seven keys.
     */
    @NonNull
    public static Map<String, String> setPdLoginResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "set_pd_login_response");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * The only click event in this class that also takes a result argument, so it carries seven
     * keys instead of six.
     */
    @NonNull
    public static Map<String, String> setPdSubmitBtn(@NonNull String tag, @NonNull String result) {
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "set_pd_submit_btn");
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * View event for the set-pd page itself, with six keys.
     */
    @NonNull
    public static Map<String, String> setPdView(@NonNull String tag) {
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "view");
        maps.put("method_id", "set_pd_view");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 获取验证码按钮
     */
    @NonNull
    public static Map<String, String> verificationCodeBtn(@NonNull String tag) {
        // Click on the generic get-code button, with the usual six-key click layout.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "verification_code_btn");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 终点
     */
    @NonNull
    public static Map<String, String> verificationCodeLoginEnd(@NonNull String tag) {
        // Sets event_id to "end" rather than "process", making this the closing event of the flow.
        // Otherwise it has the same six-key view layout.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "end");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "view");
        maps.put("method_id", "verification_code_login_end");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 起点
     */
    @NonNull
    public static Map<String, String> verificationCodeLoginStart(@NonNull String tag, @NonNull String requestBody) {
        // event_id "start" opens the flow. This is the only view event that also records a
        // requestBody, giving seven keys.
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "start");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "view");
        maps.put("method_id", "verification_code_login_start");
        maps.put("requestBody", requestBody);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 验证码登录按钮
     */
    @NonNull
    public static Map<String, String> verifyCodeLoginBtn(@NonNull String tag) {
        // Click on the code-login button, with the same layout as the other click factories.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "verify_code_login_btn");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 验证码登录请求埋点
     */
    @NonNull
    public static Map<String, String> verifyCodeLoginRequest(@NonNull String tag) {
        // Skeleton-only network request with five keys; no request body is recorded.
        Map<String, String> maps = new HashMap<>(5);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "verify_code_login_request");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> verifyCodeLoginResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        // Seven keys: the skeleton plus error_code and result, without responseBody.
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "verify_code_login_response");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 登录验证码页
     */
    @NonNull
    public static Map<String, String> verifyCodeLoginView(@NonNull String tag) {
        // View event for the login code page, with six keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "view");
        maps.put("method_id", "verify_code_login_view");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 注册验证码注册按钮
     */
    @NonNull
    public static Map<String, String> verifyCodeRegisterBtn(@NonNull String tag) {
        // Click on the register button of the code page, with six keys.
        Map<String, String> maps = new HashMap<>(6);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("page_type", "full");
        maps.put("type", "click");
        maps.put("method_id", "verify_code_register_btn");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    /**
     * 验证码注册请求埋点
     */
    @NonNull
    public static Map<String, String> verifyCodeRegisterRequest(@NonNull String tag) {
        // Request for code registration, with the skeleton keys only.
        Map<String, String> maps = new HashMap<>(5);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "verify_code_register_request");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> verifyCodeRegisterResponse(@NonNull String tag, @NonNull String errorCode, @NonNull String result) {
        // Response for code registration: error_code and result, but no responseBody.
        Map<String, String> maps = new HashMap<>(7);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "verify_code_register_response");
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> verifyCodeUpgradeRequest(@NonNull String tag) {
        // Upgrade verify request with the five skeleton keys.
        Map<String, String> maps = new HashMap<>(5);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "verify_code_upgrade_request");
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

    @NonNull
    public static Map<String, String> verifyCodeUpgradeResponse(@NonNull String tag, @NonNull String responseBody, @NonNull String errorCode, @NonNull String result) {
        // Unlike the login and register verify responses, the upgrade response also keeps
        // responseBody, giving eight keys.
        Map<String, String> maps = new HashMap<>(8);
        maps.put("event_id", "process");
        maps.put("TAG", tag);
        maps.put("type", "network");
        maps.put("method_id", "verify_code_upgrade_response");
        maps.put("responseBody", responseBody);
        maps.put("error_code", errorCode);
        maps.put("result", result);
        maps.put("log_tag", "all_verification_code_login");
        return Collections.unmodifiableMap(maps);
    }

}
