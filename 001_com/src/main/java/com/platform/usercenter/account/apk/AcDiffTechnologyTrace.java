/*
 * Builds parameter maps for tracking events around account switching, phone-service connection,
 * captcha checks, binding, logout and password verification. Each static method fills a fresh
 * HashMap with fixed method_id, log_tag and event_id values plus the caller's strings under fixed
 * keys, then returns it wrapped by Collections.unmodifiableMap. No state is shared between calls
 * and no call order is required, so callers can hold or pass the maps on freely but cannot change
 * them.
 */
package com.platform.usercenter.account.apk;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AcDiffTechnologyTrace {

    /**
     * AuthActivity doRequestSwitchAccount
     *
     * @param source_page_id
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> doRequestSwitchAccount(@NonNull() String className, @NonNull() String source_page_id) {
        // The capacity 5 matches the five entries put below; it is only an initial-size hint to
        // HashMap, so adding more keys never fails, it just may grow the table.
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "do_request_switch_account");
        params.put("log_tag", "100");
        params.put("event_id", "100000");
        params.put("className", className);
        params.put("source_page_id", source_page_id);
        // The unmodifiable wrapper makes put or remove on the result throw
        // UnsupportedOperationException, so a caller that needs extra fields copies the map first.
        // A null argument, despite @NonNull, is stored as a null value because HashMap accepts
        // null values.
        return Collections.unmodifiableMap(params);
    }

    /**
     * 查找手机服务
     *
     * @param result    结果
     * @param className 执行类
     * @param status    状态
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> findPhoneServiceConnect(@NonNull() String result,
                                                              @NonNull() String className,
                                                              @NonNull() String status) {
        // Six entries: the three fixed keys followed by result, className and status exactly as
        // passed.
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "find_phone_service_connect");
        params.put("log_tag", "106");
        params.put("event_id", "90000003");
        params.put("result", result);
        params.put("className", className);
        params.put("status", status);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 验证码验证请求
     *
     * @param result_id 结果Id
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> getVerifyCaptcha(@NonNull() String result_id) {
        // Shares log_tag 100 with showVerifyCodePage but uses event_id 100102 against that
        // method's 100101, so the two captcha events stay distinct.
        Map<String, String> params = new HashMap<>(4);
        params.put("method_id", "get_verify_captcha");
        params.put("log_tag", "100");
        params.put("event_id", "100102");
        params.put("result_id", result_id);
        return Collections.unmodifiableMap(params);
    }

    /**
     * irequest任务回调
     *
     * @param logout 注销
     * @param result 结果
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> irequestTaskCallback(@NonNull() String logout,
                                                           @NonNull() String result) {
        // Uses the same log_tag 106 and event_id 90000001 as queryValidateResult, both
        // requestLogoutAfterVerifyPwd overloads and safeVerificationContainerInitData, so only
        // method_id tells these events apart.
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "irequest_task_callback");
        params.put("log_tag", "106");
        params.put("event_id", "90000001");
        params.put("logout", logout);
        params.put("result", result);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 跳转到绑定界面
     *
     * @param timestamp 时间戳
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> jumpBindByBusinessType(@NonNull() String timestamp) {
        Map<String, String> params = new HashMap<>(4);
        params.put("method_id", "jump_bind_by_business_type");
        params.put("log_tag", "101");
        params.put("event_id", "10105800301");
        params.put("timestamp", timestamp);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 注销
     *
     * @param need_pd   密码标识
     * @param result_id 结果Id
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> logout(@NonNull() String need_pd,
                                             @NonNull() String result_id) {
        // logout and logoutOnClick both send log_tag 102 and event_id 102207; logout adds need_pd,
        // while the click variant carries only result_id.
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "logout");
        params.put("log_tag", "102");
        params.put("event_id", "102207");
        params.put("need_pd", need_pd);
        params.put("result_id", result_id);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 点击注销按钮
     *
     * @param result_id 结果Id
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> logoutOnClick(@NonNull() String result_id) {
        Map<String, String> params = new HashMap<>(4);
        params.put("method_id", "logout_on_click");
        params.put("log_tag", "102");
        params.put("event_id", "102207");
        params.put("result_id", result_id);
        return Collections.unmodifiableMap(params);
    }


    /**
     * queryValidateResult
     *
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> queryValidateResult(@NonNull() String queryValidateResult) {
        // The caller's value is stored under the camelCase key queryValidateResult, spelled like
        // the method name, unlike the snake_case result_id keys used elsewhere.
        Map<String, String> params = new HashMap<>(4);
        params.put("method_id", "query_validate_result");
        params.put("log_tag", "106");
        params.put("event_id", "90000001");
        params.put("queryValidateResult", queryValidateResult);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 请求注销验证密码结果返回
     *
     * @param className 执行类
     * @param afterPd   密码验证后
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> requestLogoutAfterVerifyPwd(@NonNull() String className,
                                                                  @NonNull() String afterPd) {
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "request_logout_after_verify_pwd");
        params.put("log_tag", "106");
        params.put("event_id", "90000001");
        params.put("className", className);
        params.put("afterPd", afterPd);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 验证注销密码
     *
     * @param result_id 结果Id
     * @param className 执行类
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> requestLogoutVerifyPwd(@NonNull() String result_id,
                                                             @NonNull() String className) {
        // Uses event_id 90000002, which separates the password-verify request from the
        // after-verify result reported under 90000001.
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "request_logout_verify_pwd");
        params.put("log_tag", "106");
        params.put("event_id", "90000002");
        params.put("result_id", result_id);
        params.put("className", className);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 重置pd登录
     *
     * @param fail_id   失败Id
     * @param className 执行类
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> resetPdLogin(@NonNull() String fail_id,
                                                   @NonNull() String className) {
        // Besides the two arguments, a fixed verify_scenes value RESET_PD_LOGIN is added, giving
        // six entries.
        Map<String, String> params = new HashMap<>(6);
        params.put("method_id", "reset_pd_login");
        params.put("log_tag", "102");
        params.put("event_id", "102107");
        params.put("verify_scenes", "RESET_PD_LOGIN");
        params.put("fail_id", fail_id);
        params.put("className", className);
        return Collections.unmodifiableMap(params);
    }

    /**
     * 安全验证容器初始化数据
     *
     * @param operateKey  操作链接
     * @param requestCode 请求码
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> safeVerificationContainerInitData(
            @NonNull() String operateKey,
            @NonNull() String requestCode) {
        // The operateKey and requestCode strings are stored as passed, keeping the caller's
        // camelCase names as keys.
        Map<String, String> params = new HashMap<>(5);
        params.put("method_id", "safe_verification_container_init_data");
        params.put("log_tag", "106");
        params.put("event_id", "90000001");
        params.put("operateKey", operateKey);
        params.put("requestCode", requestCode);
        return Collections.unmodifiableMap(params);
    }

    /**
     * showVerifyCodePage
     *
     * @param captcha_source
     *
     * @return
     */
    @NonNull()
    public static Map<String, String> showVerifyCodePage(@NonNull() String captcha_source) {
        Map<String, String> params = new HashMap<>(4);
        params.put("method_id", "show_verify_code_page");
        params.put("log_tag", "100");
        params.put("event_id", "100101");
        params.put("captcha_source", captcha_source);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Overload of requestLogoutAfterVerifyPwd with the same method_id, log_tag and event_id, but
     * without className and with the value under afterPwd instead of afterPd; a consumer reading
     * afterPd finds nothing in maps from this overload.
     */
    @NonNull()
    public static Map<String, String> requestLogoutAfterVerifyPwd(@NonNull() String afterPd) {
        Map<String, String> params = new HashMap<>(4);
        params.put("method_id", "request_logout_after_verify_pwd");
        params.put("log_tag", "106");
        params.put("event_id", "90000001");
        params.put("afterPwd", afterPd);
        return Collections.unmodifiableMap(params);
    }

    /**
     * Private so the class is never instantiated; only its static builders are used.
     */
    private AcDiffTechnologyTrace() {
    }
}
