package com.heytap.httpdns.domainUnit

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/**
 * The domain unit set the server gave for a host, for the app's aug and the device's adg.
 */
@DbEntity(tableName = "domain_unit")
data class DomainUnitEntity(
    @DbFiled var dnUnitSet: String = "",
    @DbFiled var expiredTime: Long = 0,
    @DbFiled var host: String = "",
    @DbFiled var aug: String = "",
    @DbFiled var adg: String = ""
)
