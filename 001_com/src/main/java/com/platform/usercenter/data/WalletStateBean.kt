/*
 * Being Serializable, it can be placed in an Intent or Bundle extra.
 */
package com.platform.usercenter.data

import java.io.Serializable

data class WalletStateBean(
    var needFaceVerify: Boolean,
    var packageName: String
) : Serializable
