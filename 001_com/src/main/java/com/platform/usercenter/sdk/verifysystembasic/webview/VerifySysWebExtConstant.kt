package com.platform.usercenter.sdk.verifysystembasic.webview

import com.platform.usercenter.basic.annotation.Keep

/**
 * These strings are the method and product names that JS calls are matched against, so renaming
 * one breaks matching calls.
 */
@Keep
object VerifySysWebExtConstant {
    // 验证流程方法
    const val APPLICATION_IS_ENABLED = "applicationIsEnabled"

    const val THIRD_PARTY_AUTH = "thirdPartyAuth"

    const val GET_COUNTRY_CALLING_CODE = "getCountryCallingCode"

    const val GET_CAPTCHA_EXECUTOR = "getCaptcha"


    const val OPEN = "open"


    const val PRODUCT = "verify_sys"



    /**
     * Use the fingerprint to call back the JS task
     */
    const val CALL_BIOMETRIC_TASK = "call_biometric_task"

    /**
     * Use the face to call back the JS task
     */
    const val CALL_FACE_TASK = "call_face_task"

    /**
     * Use the meta to call back the JS task
     */
    const val CALL_MATA_TASK = "call_meta_task"

    /**
     * Validation result code
     */
    const val VERIFY_RESULT_CODE = 0x91

    /**
     * VERIFY_RESULT_CODE, 0x91, is 145 in decimal.
     */
    const val KEY_VERIFY_RESULT = "key_verifyResult"

}
