package com.platform.account.verify.teenage.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TeenageAuthResultData
/**
 * A result built with no arguments carries the failed code, so success must always be set
 * explicitly.
 */
constructor(
    /**
     * 结果状态
     */
    var code: String? = "TEENAGE_VERIFY_RESULT_CODE_FAILED",
    /**
     * 错误码
     */
    var originalCode: String? = "",
    /**
     * 一段描述
     */
    var msg: String? = "",
    var ticket: String? = null,
) : Parcelable {
    override fun toString(): String {
        return "VerifyResultData(code=$code, originalCode=$originalCode, msg=$msg, ticket=$ticket)"
    }
}
