/*
 * Replaces stored IP rows in one transaction. For each item's host, carrier and dnsType key, the
 * existing rows are deleted, then the whole list is inserted. Every element must be an IpInfo, or
 * the cast throws.
 */
package com.heytap.httpdns

import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.IDbTransactionCallback
import d1.a_2
import d1.i_2
import d1.j_2
import g1.l_2
import okhttp3.httpdns.IpInfo

class IpInfoBatchCallback(var ipinfos: List<*>): IDbTransactionCallback, l_2 {
    override fun onTransaction(db: ITapDatabase): Boolean {
        ipinfos.forEach {
            it as IpInfo
            db.delete("host = '${escapeSql(it.host)}' AND " +
                    "carrier = '${escapeSql(it.carrier)}' AND" +
                    " dnsType = '${escapeSql(it.dnsType)}'", IpInfo::class.java)
        }
        db.insert(ipinfos, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }

    override fun c(): Boolean {
        return ipinfos.size == 1 && (ipinfos[0] as m1.a_2).d()
    }

    override fun b(): List<*> {
        return ipinfos
    }

    override fun a_6(): a_2 {
        // Chooses j_2 or i_2 by d() of the first element alone, so the list must not be empty.
        return if ((ipinfos[0] as m1.a_2).d()){
            j_2(ipinfos)
        } else{
            i_2(ipinfos)
        }
    }
}
