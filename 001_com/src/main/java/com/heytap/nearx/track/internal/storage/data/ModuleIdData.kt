package com.heytap.nearx.track.internal.storage.data

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * A module id that has recorded events, with when it was first and last seen.
 */
@DbEntity(tableName = "module_id_data")
data class ModuleIdData(
    var _id: Long = 0,
    @DbFiled(dbColumnName = "module_id")
    var moduleId: Long = 0,
    @DbFiled(dbColumnName = "create_time")
    var createTime: Long = 0,
    @DbFiled(dbColumnName = "update_time")
    var updateTime: Long = 0
)
