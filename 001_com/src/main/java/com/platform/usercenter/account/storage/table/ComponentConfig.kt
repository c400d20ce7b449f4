/*
 * A Room row of component_config that holds a config map as text for one biz.
 */
package com.platform.usercenter.account.storage.table

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "component_config")
data class ComponentConfig(
    var biz: String,
    var configMap: String,
    var updateTime: Long
) {
    /**
     * Room assigns the id while it is 0.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
