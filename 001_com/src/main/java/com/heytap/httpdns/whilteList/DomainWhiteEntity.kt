package com.heytap.httpdns.whilteList

import com.heytap.baselib.database.annotation.DbEntity
import com.heytap.baselib.database.annotation.DbFiled

/** A host on the HTTP DNS white list. */
@DbEntity(tableName = "white_domain")
data class DomainWhiteEntity(@DbFiled var host: String = "")
