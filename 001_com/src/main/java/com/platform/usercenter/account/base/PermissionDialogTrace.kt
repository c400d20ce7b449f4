/*
 * Builds read-only maps for permission dialogs under log_tag permission_dialog, all with page_mode
 * native_dialog and the caller's permission string. Two dialogs are covered, the access dialog and
 * the go-to-settings dialog. Each has a view method with event_result empty and a click method
 * with event_result page. method_id names the Kotlin method and event_id names the dialog or its
 * buttons, so the two keys change together.
 */
package com.platform.usercenter.account.base

import java.util.Collections

/**
 * 平台用户中心弹窗 展示及点击上报
 * 需清楚字段含义 不可随意改动
 */
object PermissionDialogTrace {
    /**
     * 权限弹窗展示上报
     */
    @JvmStatic
    fun accessPermissionView(permission: String): Map<String, String> {
        // Seven entries, with permission as the only caller value, so identical arguments give
        // equal maps.
        return Collections.unmodifiableMap(hashMapOf(
            "method_id" to "access_permission_view",
            "log_tag" to "permission_dialog",
            "event_id" to "access_permission_dialog",
            "type" to "view",
            "event_result" to "empty",
            "page_mode" to "native_dialog",
            "permission" to permission
        ))
    }

    /**
     * 权限弹窗各个按钮点击上报
     */
    @JvmStatic
    fun accessPermissionClick(permission: String): Map<String, String> {
        // This click map does not record which button was pressed. Only permissionGotoSetClick
        // carries btn_id.
        return Collections.unmodifiableMap(hashMapOf(
            "method_id" to "access_permission_click",
            "log_tag" to "permission_dialog",
            "event_id" to "access_permission_btn",
            "type" to "click",
            "event_result" to "page",
            "page_mode" to "native_dialog",
            "permission" to permission
        ))
    }

    /**
     * 权限前往设置弹窗展示上报
     */
    @JvmStatic
    fun permissionGotoSetView(permission: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "method_id" to "permission_goto_set_view",
            "log_tag" to "permission_dialog",
            "event_id" to "permission_turn_on_dialog",
            "type" to "view",
            "event_result" to "empty",
            "page_mode" to "native_dialog",
            "permission" to permission
        ))
    }

    /**
     * 权限前往设置弹窗各个按钮点击上报
     */
    @JvmStatic
    fun permissionGotoSetClick(permission: String, btnId: String): Map<String, String> {
        // Eight entries, the most in this file, because btnId is added as btn_id.
        return Collections.unmodifiableMap(hashMapOf(
            "method_id" to "permission_goto_set_click",
            "log_tag" to "permission_dialog",
            "event_id" to "permission_turn_on_dialog_btn",
            "type" to "click",
            "event_result" to "page",
            "page_mode" to "native_dialog",
            "permission" to permission,
            "btn_id" to btnId
        ))
    }

}
