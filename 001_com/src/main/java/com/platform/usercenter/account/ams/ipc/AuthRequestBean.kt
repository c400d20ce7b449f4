/*
 * Holds an app's id, key, foreground and show-page flags, with optional state and scope.
 */
package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

@Keep
open class AuthRequestBean(
    val appId: String,
    val appKey: String,
    val isForeground: Boolean,
    val isShowPage: Boolean,
    val state: String? = null,
    val scope: String? = null
)
