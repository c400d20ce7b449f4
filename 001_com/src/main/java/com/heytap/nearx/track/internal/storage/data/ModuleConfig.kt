package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * A module's upload settings: where its events go, and the header and event properties sent with
 * them. One row per module id.
 */
@DbEntity(tableName = "module_config")
data class ModuleConfig(
    var _id: Long = 0,
    @DbFiled(dbColumnName = "module_id")
    var moduleId: Long = 0,
    @DbFiled(dbColumnName = "url")
    var url: String = "",
    @DbFiled(dbColumnName = "head_property")
    var headProperty: String = "",
    @DbFiled(dbColumnName = "event_property")
    var eventProperty: String = "",
    @DbFiled(dbColumnName = "channel")
    var channel: String = ""
)
