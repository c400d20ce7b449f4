/*
 * Recognises plain tokens and SSOIDs and, failing that, strips up to two layers of Base64 until
 * the value matches the plain form. verifyOrDecodeToken records how many layers it removed in a
 * mutable instance field. Read VERIFY_DECODE_TOKEN_COUNT right after that call and on the same
 * instance.
 */
package com.platform.usercenter.account.storage.datahandle.algorithm

import android.annotation.SuppressLint
import android.text.TextUtils
import com.heytap.usercenter.accountsdk.helper.Base64Helper
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.regex.Pattern

/**
 * Six letters or digits followed by at least one digit, so at least seven characters: "abcDEF9"
 * matches, while "abc123" (six characters) does not.
 */
private val primaryTokenPattern = Pattern.compile("^[a-zA-Z0-9]{6}\\d+\$")

class TokenVerifyUtil {
    var VERIFY_DECODE_TOKEN_MAX_COUNT: Int = 2
    var VERIFY_DECODE_TOKEN_DEFAULT_COUNT = 0
    // Reset to zero at the start of every verifyOrDecodeToken call and set only when decoding
    // produced a plain token. It stays zero for input that was already plain or could not be
    // decoded.
    var VERIFY_DECODE_TOKEN_COUNT: Int = VERIFY_DECODE_TOKEN_DEFAULT_COUNT

    private fun isUnencryptedSSOID(ssoid: String?): Boolean {
        return TextUtils.isDigitsOnly(ssoid)
    }

    fun decodeContentByCount(content: String?, count: Int): String? {
        var decodeContent = content
        var verifyDecodeCount = VERIFY_DECODE_TOKEN_DEFAULT_COUNT
        // Decodes exactly count times with no check of the result, stopping early only if the
        // value becomes empty; a count of 0 or less returns the input unchanged.
        while (verifyDecodeCount < count && !TextUtils.isEmpty(decodeContent)) {
            decodeContent = Base64Helper.base64Decode(decodeContent)
            verifyDecodeCount++
            UCLogUtil.e(
                    String.format(
                            "[尝试base64 decode content 第{%d}次:{%s}]",
                            verifyDecodeCount,
                            decodeContent
                    )
            )
        }
        return decodeContent
    }

    fun isUnencryptedToken(token: String): Boolean {
        return !TextUtils.isEmpty(token)
                && (token.startsWith("TOKEN_")
                || isPrimaryToken(token)
                || (token.startsWith("ONEPLUS_")))
    }
    @SuppressLint("DefaultLocale")
    fun verifyOrDecodeSSOID(ssoid: String?): String {
        if (TextUtils.isEmpty(ssoid)) {
            return ""
        }
        if (isUnencryptedSSOID(ssoid)){
            return ssoid!!
        }
        var verifyDecodeCount = VERIFY_DECODE_TOKEN_DEFAULT_COUNT
        var decodeSsoid = ssoid
        // Plain here means digits only. A value encoded twice is recovered after two passes; one
        // encoded three times is still not digits and yields an empty string.
        while (verifyDecodeCount < VERIFY_DECODE_TOKEN_MAX_COUNT && !isUnencryptedSSOID(decodeSsoid)) {
            decodeSsoid = Base64Helper.base64Decode(decodeSsoid)
            verifyDecodeCount++
            UCLogUtil.e(
                String.format(
                    "[尝试base64 decode ssoid 第{%d}次:{%s}]",
                    verifyDecodeCount,
                    decodeSsoid
                )
            )
        }
        return if (isUnencryptedSSOID(decodeSsoid)) decodeSsoid!! else ""
    }

    @SuppressLint("DefaultLocale")
    fun verifyOrDecodeToken(token: String): String {
        var verifyDecodeCount: Int
        var decodeToken = token
        VERIFY_DECODE_TOKEN_COUNT = VERIFY_DECODE_TOKEN_DEFAULT_COUNT
        if (TextUtils.isEmpty(decodeToken)) {
            return decodeToken
        }
        if (isUnencryptedToken(decodeToken)) {
            return decodeToken
        }
        verifyDecodeCount = VERIFY_DECODE_TOKEN_DEFAULT_COUNT
        // The loop stops as soon as one of the three plain forms appears, so a plain token is
        // never decoded further.
        while (verifyDecodeCount < VERIFY_DECODE_TOKEN_MAX_COUNT && !isUnencryptedToken(decodeToken)) {
            decodeToken = Base64Helper.base64Decode(decodeToken)
            verifyDecodeCount++
            UCLogUtil.e(
                    String.format(
                            "[尝试base64 decode authToken 第{%d}次]",
                            verifyDecodeCount
                    )
            )
        }
        if (isUnencryptedToken(decodeToken)) {
            VERIFY_DECODE_TOKEN_COUNT = verifyDecodeCount
            return decodeToken
        }
        return ""
    }

    companion object {
        fun isPrimaryToken(token: String?): Boolean {
            var result = false
            if (TextUtils.isEmpty(token)) {
                return false
            }
            // Matching errors are swallowed and reported as not a primary token.
            try {
                result = primaryTokenPattern.matcher(token!!).matches()
            } catch (e: Exception) {
            }
            return result
        }
    }
}
