/*
 * A Room row of account_config that stores one text key and its text value.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "account_config")
data class AccountConfig(
    @ColumnInfo(name = "config_key") var configKey: String,
    @ColumnInfo(name = "config_value") var configValue: String
) {
    /**
     * Room generates this _uid on insert while the value is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_uid")
    var uid: Int = 0
}
