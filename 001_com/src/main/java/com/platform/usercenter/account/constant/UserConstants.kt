/*
 * Holds the string keys and result action used with the wallet real-name verification activity.
 */
package com.platform.usercenter.account.constant

object UserConstants {

    const val WALLET_EXTRA_JSON = "WALLET_EXTRA_JSON"

    //钱包的activity传递的常量值
    const val VERIFY_NAME_PKG = "verify_name_package"
    const val VERIFY_NAME_RESULT_ACTION = "RESULT_FOR_START_WALLET_REAL_NAME"
    const val VERIFY_NAME_NEED_FACE = "verify_name_need_face"

}
