package com.platform.usercenter.account.ams.bean

import androidx.annotation.Keep

/** The account's ssoid, encrypted for the app that asked for it. */
@Keep
data class AcEncryptSsoidResponse(val encryptedSsoid: String?)
