/*
 * Builds read-only maps for a freeze dialog under log_tag freeze_dialog, each carrying the
 * caller's dialogType as dialog_type. page reports a view with event_result empty. The two button
 * methods report clicks with event_result page.
 */
package com.platform.usercenter.account.base

import java.util.Collections

/**
 * 用户账号冻结 弹窗
 * 需清楚字段含义 不可随意改动
 */
object FreezeDialogTrace {
    /**
     * 页面展示
     */
    @JvmStatic
    fun page(dialogType: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "page",
            "event_result" to "empty",
            "type" to "view",
            "dialog_type" to dialogType,
            "log_tag" to "freeze_dialog"
        ))
    }

    /**
     * 解冻
     */
    @JvmStatic
    fun unfreezeBtn(dialogType: String): Map<String, String> {
        // Unfreeze and cancel-quit share every fixed value except event_id, so that key alone
        // tells the buttons apart.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "unfreeze_btn",
            "event_result" to "page",
            "type" to "click",
            "dialog_type" to dialogType,
            "log_tag" to "freeze_dialog"
        ))
    }


    /**
     * 取消并退出
     */
    @JvmStatic
    fun cancelQuitBtn(dialogType: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "cancel_quit_btn",
            "event_result" to "page",
            "type" to "click",
            "dialog_type" to dialogType,
            "log_tag" to "freeze_dialog"
        ))
    }
}
