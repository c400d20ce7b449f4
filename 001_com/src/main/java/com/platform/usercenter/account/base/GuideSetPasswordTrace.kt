/*
 * Builds read-only maps for a set-password guide under log_tag guide_set_password, keyed by the
 * caller's reqpkg. page reports a view. btn reports a click and adds resultId as result_id. Both
 * set event_result to empty.
 */
package com.platform.usercenter.account.base

import java.util.Collections

/**
 * 升级用户设置密码
 * 需清楚字段含义 不可随意改动
 */
object GuideSetPasswordTrace {
    /**
     * 页面展示
     */
    @JvmStatic
    fun page(reqpkg: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "page",
            "event_result" to "empty",
            "type" to "view",
            "reqpkg" to reqpkg,
            "log_tag" to "guide_set_password"
        ))
    }

    /**
     * 按钮点击
     */
    @JvmStatic
    fun btn(reqpkg: String, resultId: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "btn",
            "event_result" to "empty",
            "type" to "click",
            "reqpkg" to reqpkg,
            "result_id" to resultId,
            "log_tag" to "guide_set_password"
        ))
    }
}
