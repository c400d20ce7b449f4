package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * The profile that a calling app is given: avatar, names and ssoid, then the optional facts that
 * are filled in afterwards.
 */
@Keep
data class AcAccountInfo(
    val avatarUrl: String,
    val userName: String,
    val accountName: String,
    val ssoid: String
) {
    var sex: String? = null
    var classifyByAge: String? = null
    var status: String? = null
    var maskedMobile: String? = null
    var maskedEmail: String? = null
    var country: String? = null
    var nameHasModified: Boolean = false
    var registerTime: String? = null
    var extraInfoJson: String? = null
}
