/*
 * Holds the string keys and codes shared by this package: Intent and Bundle extra keys, the result
 * codes SendMsgUtil assigns, and the value SignatureUtil.sign appends.
 */
package com.platform.usercenter.sdk.teenage.auth.utils

import com.platform.usercenter.basic.annotation.Keep

@Keep
internal object Constant {

    const val SUCCESS = "success"

    const val PRODUCT = "verify_sys"

    const val BIZK = "YOUR_BIZ_KEY"
    val APPCET = "YOUR_APP_SECRET"

    const val GET_CAPTCHA_EXECUTOR = "getCaptcha"

    /**
     * Same text as the messenger extra key that ApkInfoUtil.startAccountApk writes as a literal.
     */
    const val KEY_MESSENGER = "key_messenger"
    const val KEY_PACKAGE_PARAM = "KEY_PACKAGE_PARAM"
    const val KEY_SCENE_PARAM = "KEY_SCENE_PARAM"
    const val KEY_PROCESS_TOKEN_PARAM = "KEY_PROCESS_TOKEN_PARAM"

    const val KEY_REQUEST_INTENT_EXTRA_RESULT = "KEY_REQUEST_INTENT_EXTRA_RESULT"
    const val RESULT_CODE_SUCCESS = "TEENAGE_VERIFY_RESULT_CODE_SUCCESS"
    const val RESULT_CODE_FAILED = "TEENAGE_VERIFY_RESULT_CODE_FAILED"
    const val RESULT_CODE_CANCEL = "TEENAGE_VERIFY_RESULT_CODE_CANCEL"

}
