/*
 * Holds a business authorization result: an account token, a business token and a device id, all
 * nullable.
 */
package com.platform.usercenter.data

import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.basic.annotation.Keep

@Keep
data class BizAuthResponse(
    val accountToken: AccountToken?,
    val bizToken: BizToken?,
    val deviceId: String?
)
