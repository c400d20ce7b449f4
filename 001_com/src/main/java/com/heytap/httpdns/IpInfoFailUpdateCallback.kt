/*
 * Writes failure data for IP rows back in one transaction. Each item's failCount, failTime and
 * failMsg overwrite only those columns of the row matching its host, carrier, dnsType, ip, port
 * and dnUnitSet.
 */
package com.heytap.httpdns

import android.content.ContentValues
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.IDbTransactionCallback
import okhttp3.httpdns.IpInfo

class IpInfoFailUpdateCallback(private val dao: HttpDnsDao,
                               private val ipinfos: List<IpInfo>):IDbTransactionCallback {
    override fun onTransaction(db: ITapDatabase): Boolean {
        ipinfos.forEach {
            val values = ContentValues()
            values.put("failCount", it.failCount)
            values.put("failTime", it.failTime)
            values.put("failMsg", it.failMsg)
            // Update only, never insert: an item with no matching row gives num 0 and changes
            // nothing. The count is logged for every item at warning level.
            val num = db.update(values,
                    "host = '${escapeSql(it.host)}' AND " +
                            "carrier = '${escapeSql(it.carrier)}' AND " +
                            "dnsType = '${escapeSql(it.dnsType)}' AND " +
                            "ip = '${escapeSql(it.ip)}' AND " +
                            "port = '${escapeSql(it.port)}' AND " +
                            "dn_unit_set = '${escapeSql(it.dnUnitSet)}'",
                    IpInfo::class.java)
            dao.logger?.w("HttpDnsDao", "updateIpInfo $it result $num")
        }
        return true
    }
}
