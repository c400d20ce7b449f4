package com.platform.usercenter.account.ams.bean

import androidx.annotation.Keep

/** The device guid, encrypted for the app that asked for it. */
@Keep
data class AcEncryptGuidResponse(val encryptedGuid: String?)
