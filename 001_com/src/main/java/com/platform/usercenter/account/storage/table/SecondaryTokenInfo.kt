/*
 * A Room entity for secondary_token_tb. It holds one token per pair of pkg and pkgSign, owned by
 * the user_tb row whose ssoid equals userId.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Once foreign keys are on, deleting an account or changing its ssoid also deletes or re-keys its
 * tokens.
 */
@Entity(
    tableName = "secondary_token_tb", primaryKeys = ["pkg", "pkgSign"],
    foreignKeys = [ForeignKey(entity = AccountInfo::class, parentColumns = ["ssoid"], childColumns = ["userId"],
        onUpdate = ForeignKey.CASCADE, onDelete = ForeignKey.CASCADE)]
)
data class SecondaryTokenInfo(
    var userId: String,
    var pkg: String,
    var pkgSign: String,
    var secondaryToken: String,
    var userTime: String,
    var json: String?
)
