package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep
import com.platform.usercenter.account.ams.bean.AcLoginParam

/**
 * An authorisation request that may sign in first: the sign-in parameters and the name of the
 * API that the calling app used.
 */
@Keep
class AcAuthLoginRequestBean(
    appId: String,
    appKey: String,
    isForeground: Boolean,
    isShowPage: Boolean
) : AuthRequestBean(appId, appKey, isForeground, isShowPage) {
    @JvmField
    var loginRequest: AcLoginParam? = null

    @JvmField
    var requestApiName: String? = null
}
