/*
 * A Room entity for account_token_tb that holds an account's id, access and refresh tokens, keyed
 * by ssoid.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account_token_tb")
data class AccountToken(
    @PrimaryKey var ssoid: String,
    var idToken: String,
    var accessToken: String,
    var refreshToken: String
)
