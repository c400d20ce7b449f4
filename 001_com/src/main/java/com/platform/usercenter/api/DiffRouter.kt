/*
 * Constant strings in three groups: route paths whose first segment names the route group, status
 * key names, and one flag key.
 */
package com.platform.usercenter.api

object DiffRouter {

    const val APK_PASSKEY = "/passkey/passkey"
    const val APK_USER_VERIFY_DIALOG = "/apk/userverificationdialog"
    const val APK_CLOUD_LOGOUT = "/apk/cloud_logout"
    const val APK_PROVIDER = "/apk/heytap_provider"
    const val APK_LOGOUT = "/apk/logout"
    const val APK_DIFF_ACCOUNT_PROVIDER = "/diff_account/account_provider"
    const val APK_DIFF_ACCOUNT_LICENSE = "/diff_account/account_liscense"
    const val APK_DIFF_ACCOUNT_SETTING = "/diff_account/account_setting"
    const val APK_PRO_HELPER = "/apk/protocolHelper"
    const val MSGBOX_PROVIDER_PATH = "/MsgBox/msgbox_provider"
    const val DIFF_RECOVERY = "/apk_diff/recovery"
    const val DIFF_ACCOUNT_JS_PROVIDER = "/diff_account/jsProvider"
    const val DIFF_OPEN_OVERSEA_OP = "/diff_open/oversea_op"
    const val APK_DIFF_ACCOUNT_OVERSEA_OP = "/diff_account_oversea/oversea_op"
    const val APK_ACCOUNT_DISABLE = "/apk/account_disable"

    /**
     * Bare key names rather than route paths, so they carry no leading slash.
     */
    const val SP_CLOUD_STATUS = "cloudStatus"
    const val SP_FIND_PHONE_STATUS = "findPhoneStatus"
    const val SP_FAMILY_SHARING = "familySharingStatus"
    const val SP_IDENTIFICATION_STATUS = "identificationStatus"
    const val SP_SCAN = "scanStatus"

    const val IS_FROZEN_ACCOUNT_LOGOUT_FP = "is_frozen_account_logout_fp"

}
