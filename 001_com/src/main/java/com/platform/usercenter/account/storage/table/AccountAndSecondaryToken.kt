/*
 * Maps a user_tb row together with the secondary_token_tb row whose userId equals its ssoid.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.Embedded
import androidx.room.Relation

data class AccountAndSecondaryToken(
    @Embedded var accountInfo: AccountInfo,
    @Relation(parentColumn = "ssoid", entityColumn = "userId")
    var secondaryTokenInfo: SecondaryTokenInfo
)
