/*
 * Builds read-only string maps for the steps of a common session login flow, one method per step,
 * each tagged with log_tag common_session_login. Every method copies its arguments into a new
 * HashMap along with fixed event_id, type and method_id values, then wraps it with
 * Collections.unmodifiableMap, so trying to put into the result throws
 * UnsupportedOperationException. Start and End use event_id start and end, and every other method
 * uses process. The object holds no state, so the order of calls is left to the caller. The type
 * value sorts steps into view, network, click, web or database.
 */
package com.platform.usercenter.account.base

import java.util.Collections

object CommonSessionLoginTrace {
    /**
     * 开启事件
     */
    @JvmStatic
    fun Start(
        TAG: String,
        requestBody: String
    ): Map<String, String> {
        // Example: Start("Login", "{}") gives six entries: TAG=Login, event_id=start, type=view,
        // method_id=_start, requestBody={} and log_tag=common_session_login. A HashMap does not
        // keep this insertion order when iterated.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "start",
            "type" to "view",
            "method_id" to "_start",
            "requestBody" to requestBody,
            "log_tag" to "common_session_login"

        ))
    }

    /**
     * 结束事件
     */
    @JvmStatic
    fun End(
        TAG: String
    ): Map<String, String> {
        // Same shape as Start without requestBody, so an end event carries five entries.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "end",
            "type" to "view",
            "method_id" to "_end",
            "log_tag" to "common_session_login"
        ))
    }


    /**
     * 升级登录请求
     */
    @JvmStatic
    fun upgradeLoginRequest(
        TAG: String
    ): Map<String, String> {
        // The request and response share event_id process and type network, so only method_id
        // tells them apart.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "process",
            "TAG" to TAG,
            "type" to "network",
            "method_id" to "upgrade_login_request",
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * 升级登录响应
     */
    @JvmStatic
    fun upgradeLoginResponse(
        TAG: String,
        errorCode: String,
        result: String
    ): Map<String, String> {
        // errorCode and result are stored as given, with no parsing or checks, under error_code
        // and result.
        return Collections.unmodifiableMap(hashMapOf(
            "event_id" to "process",
            "TAG" to TAG,
            "type" to "network",
            "method_id" to "upgrade_login_response",
            "error_code" to errorCode,
            "result" to result,
            "log_tag" to "common_session_login"

        ))
    }


    /**
     * 同意用户协议按钮
     */
    @JvmStatic
    fun userProtocolBtn(
        TAG: String,
        result: String
    ): Map<String, String> {
        // result is the only caller value besides TAG. The click type sets this step apart from
        // the web and network steps.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "click",
            "method_id" to "user_protocol_btn",
            "result" to result,
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * h5调用开始
     */
    @JvmStatic
    fun h5VerifyStart(
        TAG: String,
        requestBody: String
    ): Map<String, String> {
        // requestBody goes into the map verbatim, so its size and content are not limited or
        // altered here.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "web",
            "method_id" to "h5_verify_start",
            "requestBody" to requestBody,
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * h5调用结束
     */
    @JvmStatic
    fun h5VerifyEnd(
        TAG: String,
        responseBody: String,
        errorCode: String,
        result: String
    ): Map<String, String> {
        // Seven entries: the three caller values responseBody, error_code and result, plus TAG and
        // the fixed fields.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "web",
            "method_id" to "h5_verify_end",
            "responseBody" to responseBody,
            "error_code" to errorCode,
            "result" to result,
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * h5调用发短信开始
     */
    @JvmStatic
    fun h5SmsUpStart(
        TAG: String
    ): Map<String, String> {
        // No payload beyond TAG and the fixed fields. It relates to h5SmsUpEnd only through its
        // method_id name.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "web",
            "method_id" to "h5_sms_up_start",
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * h5调用发短信结束
     */
    @JvmStatic
    fun h5SmsUpEnd(
        TAG: String,
        responseBody: String,
        errorCode: String,
        result: String
    ): Map<String, String> {
        // Same keys as h5VerifyEnd but with method_id h5_sms_up_end, so that value alone separates
        // the two.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "web",
            "method_id" to "h5_sms_up_end",
            "responseBody" to responseBody,
            "error_code" to errorCode,
            "result" to result,
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * 插入用户数据库
     */
    @JvmStatic
    fun insertUserDb(
        TAG: String,
        requestBody: String
    ): Map<String, String> {
        // insertUserDb and updateUserDb differ only in method_id, and both store requestBody under
        // the same key.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "database",
            "method_id" to "insert_user_db",
            "requestBody" to requestBody,
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * 更新用户数据库
     */
    @JvmStatic
    fun updateUserDb(
        TAG: String,
        requestBody: String
    ): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "database",
            "method_id" to "update_user_db",
            "requestBody" to requestBody,
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * 验证码获取初始化
     */
    @JvmStatic
    fun verifyCaptureStart(
        TAG: String
    ): Map<String, String> {
        // The start map has no result. verifyCaptureEnd adds result, and both use type web.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "web",
            "method_id" to "verify_capture_start",
            "log_tag" to "common_session_login"
        ))
    }

    /**
     * 验证码获取完成
     */
    @JvmStatic
    fun verifyCaptureEnd(
        TAG: String,
        result: String
    ): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "web",
            "method_id" to "verify_capture_end",
            "result" to result,
            "log_tag" to "common_session_login"
        ))
    }


    /**
     * 账户冻结
     */
    @JvmStatic
    fun accountFrozen(
        TAG: String
    ): Map<String, String> {
        // Uses type view like Start and End, but event_id process like the other steps.
        return Collections.unmodifiableMap(hashMapOf(
            "TAG" to TAG,
            "event_id" to "process",
            "type" to "view",
            "method_id" to "account_frozen",
            "log_tag" to "common_session_login"
        ))
    }
}
