/*
 * Replaces every stored server host of presetHost in one transaction: all its rows are deleted
 * whatever their carrier, then serverHosts are inserted.
 */
package com.heytap.httpdns

import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.httpdns.serverHost.ServerHostInfo

class ServerHostUpdateCallback(private val presetHost: String?,
                               private val serverHosts: List<ServerHostInfo>,
                               private val carrier: String?
) : IDbTransactionCallback {

    override fun onTransaction(db: ITapDatabase): Boolean {
        db.delete("presetHost = '${escapeSql(presetHost)}'", ServerHostInfo::class.java)
        serverHosts.forEach {
            // This mutates the caller's objects; a null carrier is stored as the empty string.
            it.carrier = carrier.orEmpty()
        }
        db.insert(serverHosts, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
        return true
    }
}
