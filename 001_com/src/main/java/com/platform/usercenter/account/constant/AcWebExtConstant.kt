/*
 * Holds the shared constants for web interaction: method and action names, WebView result codes,
 * message what values and key strings.
 */
package com.platform.usercenter.account.constant

import com.platform.usercenter.basic.annotation.Keep

/**
 * 交互约定
 */
@Keep
object AcWebExtConstant {
    /**
     * 获取设备信息
     */
    const val GET_DEV_ID_INFO = "GetDevIdInfo"

    const val PRODUCT = "account"

    const val OPEN = "open"

    const val on_FINISH_ALL = "onFinishAll"

    /**
     * WebView返回结果
     */
    const val WEB_VIEW_RESULT_CODE = 1

    /**
     * WebView取消
     */
    const val WEB_VIEW_CANCEL_CODE = 2

    /**
     * 登出设备
     */
    const val MSG_WHAT_LOGOUT_DEVICE = 4

    const val PUBLIC_KEY =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB"


    /**
     * Message what value that follows MSG_WHAT_LOGOUT_DEVICE (4) among the message codes.
     */
    const val MSG_WHAT_MODIFY_PASSWORD = 5

    const val PARAM_STR_KEY = "@ParamStr"

    const val REPORT_CONTEXT = "Report-Context"
}
