/*
 * Removes stored domain unit rows of one host inside a database transaction. When aug is null or
 * empty, every row of the host goes; otherwise only rows with that aug go. The deleted count is
 * logged and true is always returned.
 */
package com.heytap.httpdns

import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.httpdns.domainUnit.DomainUnitEntity

class DomainUnitDeleteCallback(private val dao: HttpDnsDao,
                               private val aug: String?,
                               private val host:String?
) : IDbTransactionCallback {


    override fun onTransaction(db: ITapDatabase): Boolean {
        val delNum = if (aug.orEmpty().isEmpty()) {
            db.delete("host = '${escapeSql(host)}'", DomainUnitEntity::class.java)
        } else {
            db.delete("host='${escapeSql(host)}' and aug='${escapeSql(aug)}'", DomainUnitEntity::class.java)
        }
        dao.logger?.d("HttpDnsDao", "updateDnUnitSet del $host: $delNum", null)
        return true
    }
}
