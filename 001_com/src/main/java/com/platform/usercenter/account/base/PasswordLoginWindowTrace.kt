/*
 * Builds read-only maps for a password login window under log_tag password_login_window, each
 * copying the caller's fromLogTag into from_log_tag. page reports a view and the three button
 * methods report clicks. Only loginBtn also records a result_id.
 */
package com.platform.usercenter.account.base

import java.util.Collections

/**
 * 密码登录窗口
 * 需清楚字段含义 不可随意改动
 */
object PasswordLoginWindowTrace {
    /**
     * 页面展示
     */
    @JvmStatic
    fun page(fromLogTag: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "page",
            "from_log_tag" to fromLogTag,
            "type" to "view",
            "log_tag" to "password_login_window"
        ))
    }

    /**
     * 忘记密码
     */
    @JvmStatic
    fun forgetScreetBtn(fromLogTag: String): Map<String, String> {
        // The event_id forget_screet_btn is emitted exactly as spelled here, so anything matching
        // it must use the same spelling.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "forget_screet_btn",
            "from_log_tag" to fromLogTag,
            "type" to "click",
            "log_tag" to "password_login_window"
        ))
    }

    /**
     * 密码验证登录
     */
    @JvmStatic
    fun loginBtn(resultId: String, fromLogTag: String): Map<String, String> {
        // Both parameters are Strings, so swapping resultId and fromLogTag still compiles but puts
        // each value under the other's key.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "login_btn",
            "type" to "click",
            "result_id" to resultId,
            "from_log_tag" to fromLogTag,
            "log_tag" to "password_login_window"
        ))
    }

    /**
     * 验证码登录
     */
    @JvmStatic
    fun verifyLoginBtn(fromLogTag: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "verify_login_btn",
            "from_log_tag" to fromLogTag,
            "type" to "click",
            "log_tag" to "password_login_window"
        ))
    }
}
