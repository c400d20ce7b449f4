/*
 * Adds account fields to statistics maps and hands them to the statistics implementation from
 * AccountInitApi. uploadSession fills trace, business, terminal and scene fields from a
 * ReportSessionContext, and result fields for end events. It then passes the map to upload, which
 * adds the requesting package. Both methods work on copies, so the caller's map is never changed.
 */
package com.platform.usercenter.provider

import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.account.init.AccountInitApi
import com.platform.usercenter.account.init.AccountManager
import com.platform.usercenter.account.util.GlobalReqPackageManager
import com.platform.usercenter.tools.log.UCLogUtil

/**
 *
 * 帐号trace接入类
 *
 */
object AccountTrace {

    private const val TAG = "AccountTrace"

    private const val SESSION_KEY_TRACE_ID = "traceId"
    private const val SESSION_KEY_BIZ_ID = "businessId"
    private const val SESSION_KEY_BIZ_VER = "businessVersion"
    private const val SESSION_KEY_TERMINAL = "terminal"
    private const val SESSION_KEY_RESULT = "result"
    private const val SESSION_KEY_ERROR_CODE = "error_code"
    private const val SESSION_KEY_EVENT_ID = "event_id"

    private const val EVENT_END = "end"

    // 上传的标签（上传链路中固定传入）
    private const val REQ_PKG = "reqpkg"

    private const val SESSION_KEY_SCENE_ID = "log_tag"
    private const val TERMINAL_APP = "account_app"

    /**
     * 通过该方法进行非session上报
     * @param map 上报的数据
     */
    fun upload(map: Map<String, String>) {
        try {
            val acStatistics: AccountManager.IAcStatistics? = AccountInitApi.getStatisticsImpl()
            val dataMap = map.toMutableMap()
            // This is set after the copy, so a reqpkg entry in the caller's map is always replaced
            // by the current requesting package.
            dataMap[REQ_PKG] = GlobalReqPackageManager.getInstance().packageName
            // When no statistics implementation is registered, nothing is uploaded and nothing is
            // logged.
            acStatistics?.upload(dataMap)
        } catch (throwable: Throwable) {
            UCLogUtil.e(TAG, "upload error: $throwable")
        }
    }

    /**
     * session方式上报
     *
     * @param map             上报的数据
     * @param sessionContext  会话信息
     */
    fun uploadSession(map: Map<String, String>, sessionContext: ReportSessionContext?) {
        if (sessionContext == null) {
            UCLogUtil.e(TAG, "uploadSession error! sessionContext is null")
            return
        }
        val dataMap = map.toMutableMap()
        // Null context fields become empty strings, and these keys overwrite any caller entries of
        // the same name.
        dataMap[SESSION_KEY_TRACE_ID] = sessionContext.traceId ?: ""
        dataMap[SESSION_KEY_BIZ_ID] = sessionContext.businessId ?: ""
        dataMap[SESSION_KEY_BIZ_VER] = sessionContext.businessVersion ?: ""
        dataMap[SESSION_KEY_TERMINAL] = TERMINAL_APP
        // Scene id is added only when it is non-empty, so otherwise a caller-supplied log_tag is
        // kept.
        if (!sessionContext.sceneId.isNullOrEmpty()) {
            dataMap[SESSION_KEY_SCENE_ID] = sessionContext.sceneId
        }
        // Result and error code are filled only for event_id "end" when the caller set no result.
        // For example, {event_id=end} with context result "success" gains result=success, while
        // {event_id=end, result=fail} keeps fail.
        if (dataMap[SESSION_KEY_EVENT_ID] == EVENT_END && !dataMap.containsKey(SESSION_KEY_RESULT)) {
            dataMap[SESSION_KEY_RESULT] = sessionContext.result ?: ""
            sessionContext.errorCode?.let {
                dataMap[SESSION_KEY_ERROR_CODE] = it
            }
        }
        // The map goes through upload, so session data also gets reqpkg and upload failures are
        // logged there. Exceptions thrown while building this map are not caught.
        upload(dataMap)
    }


}
