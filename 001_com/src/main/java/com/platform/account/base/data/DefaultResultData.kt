/*
 * Holds a result code, a message and a string payload. create sets all three at once; otherwise
 * code stays 0 and the strings stay null.
 */
package com.platform.account.base.data

import androidx.annotation.Keep

@Keep
class DefaultResultData {
    companion object {
        const val DEFAULT_RESULT_TYPE = "default_result_type"

        @JvmStatic
        fun create(code: Int, msg: String?, resultData: String?): DefaultResultData {
            val data = DefaultResultData()
            data.code = code
            data.message = msg
            data.resultData = resultData
            return data
        }
    }

    var code: Int = 0

    var message: String? = null

    var resultData: String? = null
}
