/*
 * Groups string constants and the integer 145 in VERIFY_RESULT_CODE as compile-time values, so
 * callers refer to them by name.
 */
package com.platform.usercenter.sdk.teenage.auth.webview

import com.platform.usercenter.basic.annotation.Keep

@Keep
object TeenageAuthWebExtConstant {

    const val PRODUCT = "verify_sys"
    const val VERIFY_RESULT_CODE = 145
    const val KEY_VERIFY_RESULT = "key_verifyResult"
    const val GET_COUNTRY_CALLING_CODE ="getCountryCallingCode"
    const val GET_CAPTCHA_EXECUTOR = "getCaptcha"
    const val WEB_LAYOUT_RESIZE ="webLayoutResize"
    const val OPEN="open"

}
