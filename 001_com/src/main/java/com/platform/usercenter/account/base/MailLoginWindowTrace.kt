/*
 * Builds read-only maps for a mail login window, all tagged mail_login_window. page and disappear
 * report view events with no caller data, and the button methods report clicks. autoLogin reports
 * a view carrying a time string. Each call returns a fresh HashMap wrapped by
 * Collections.unmodifiableMap, so results can be passed around but not changed.
 */
package com.platform.usercenter.account.base

import java.util.Collections

/**
 * 邮箱登录界面
 * 需清楚字段含义 不可随意改动
 */
object MailLoginWindowTrace {
    /**
     * 页面展示
     */
    @JvmStatic
    fun page(): Map<String, String> {
        // Unlike FreezeDialogTrace.page and GuideSetPasswordTrace.page, this map has no
        // event_result key.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "page",
            "type" to "view",
            "log_tag" to "mail_login_window"
        ))
    }

    /**
     * 页面消失
     */
    @JvmStatic
    fun disappear(): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "disappear",
            "type" to "view",
            "log_tag" to "mail_login_window"
        ))
    }

    /**
     *收不到邮箱
     */
    @JvmStatic
    fun notReceiveMailBtn(): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "not_receive_mail_btn",
            "type" to "click",
            "log_tag" to "mail_login_window"
        ))
    }

    /**
     * 密码登录
     */
    @JvmStatic
    fun passwordLoginBtn(): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "password_login_btn",
            "type" to "click",
            "log_tag" to "mail_login_window"
        ))
    }

    /**
     * 发送邮箱按钮
     */
    @JvmStatic
    fun sendMailBtn(resultId: String, automatic: String): Map<String, String> {
        // resultId and automatic pass through as strings, so any boolean or numeric code must be
        // converted by the caller first.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "send_mail_btn",
            "result_id" to resultId,
            "automatic" to automatic,
            "type" to "click",
            "log_tag" to "mail_login_window"
        ))
    }

    /**
     * 登录按钮
     */
    @JvmStatic
    fun loginBtn(resultId: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "login_btn",
            "result_id" to resultId,
            "type" to "click",
            "log_tag" to "mail_login_window"
        ))
    }

    /**
     * 自动登录
     */
    @JvmStatic
    fun autoLogin(time: String): Map<String, String> {
        // time is stored as a string with no unit or format check. This event counts as a view,
        // not a click.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "auto_login",
            "time" to time,
            "type" to "view",
            "log_tag" to "mail_login_window"
        ))
    }
}
