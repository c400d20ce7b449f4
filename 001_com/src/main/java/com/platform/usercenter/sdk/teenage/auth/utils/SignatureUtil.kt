/*
 * Builds the string to sign by appending the key parameter.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import android.text.TextUtils

object SignatureUtil {

    fun sign(signParams: String): String {
        var value = signParams
        // Adds a separator only when needed: "a=1" becomes "a=1&key=...", and an empty input
        // becomes just "key=...".
        if (TextUtils.isEmpty(value) || value.endsWith("&")) {
        } else {
            value = "$signParams&"
        }
        return ("$value" + "key=${Constant.APPCET}")
    }

}
