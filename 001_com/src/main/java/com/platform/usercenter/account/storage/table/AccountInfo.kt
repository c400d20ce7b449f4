/*
 * A Room entity for user_tb with one row per account, keyed by ssoid. Its columns must match the
 * CREATE statement and the validation map in UserCenterDataBase_Impl.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room stores the two Booleans as INTEGER 0 or 1.
 */
@Entity(tableName = "user_tb")
data class AccountInfo(
    @PrimaryKey var ssoid: String,
    var primaryToken: String,
    var refreshTicket: String?,
    var userName: String,
    var country: String?,
    var isNeed2Bind: Boolean,
    var isNameModified: Boolean,
    var autoTokenExpirationTime: Long,
    var avatar: String?,
    var deviceId: String?,
    var accountName: String,
    var alive: String,
    var loginStatus: String,
    var userTime: String,
    var json: String?
)
