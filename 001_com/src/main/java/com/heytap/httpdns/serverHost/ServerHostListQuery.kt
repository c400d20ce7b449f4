/*
 * Loads the stored server host entries for one preset host, and gives an empty list when the store
 * returns null.
 */
package com.heytap.httpdns.serverHost

internal class ServerHostListQuery(private val manager: ServerHostManager, private val presetHost: String) :
    Function0<List<ServerHostInfo>> {

    override fun invoke(): List<ServerHostInfo> {
        return manager.store.queryServerListByHost(presetHost) ?: emptyList()
    }
}
