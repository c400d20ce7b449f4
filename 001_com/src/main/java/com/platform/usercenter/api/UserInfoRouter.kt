/*
 * Collects ARouter path strings for user info, login security, verification and dranoro routes. It
 * also holds two slash-less keys and an intent action string.
 */
package com.platform.usercenter.api

object UserInfoRouter {

    const val USER_INFO_PROVIDER = "/user_info/user_info/provider"

    const val MODIFY_NICKNAME = "/user_info/modify/nickname"

    const val USER_INFO_MODIFY = "/user_info/modify/password"

    const val USER_INFO_DRANORO = "/dranoro/provider"

    const val USER_INFO_PICTURE = "/user_info/picture"

    const val USER_INFO_HOME = "/user_info/home"

    const val USER_INFO_DATA = "user_info_data"

    const val HALF_CLOSE_NOTIFY_RESULT = "half_close_notify_result"

    const val LOGIN_SECURITY_HOME = "/login_security/home"

    const val LOGIN_SECURITY = "/login_security/provider"

    const val APK_USER_VERIFICATION_DIALOG = "/apk/userverificationdialog"

    /**
     * An intent action string, not an ARouter path.
     */
    const val VERIFY_NAME_ACTION = "com.veldatia.action.activity.START_WALLET_REAL_NAME"

    const val VERIFY_NAME_PROVIDER = "/verify/verify_name_provider"
}
