/*
 * Loads every stored server host entry, and gives an empty list when the store returns null.
 */
package com.heytap.httpdns.serverHost

internal class StoredHostList(private val manager: ServerHostManager) : Function0<List<ServerHostInfo>> {

    override fun invoke(): List<ServerHostInfo> {
        return manager.store.queryServerHostList() ?: emptyList()
    }
}
