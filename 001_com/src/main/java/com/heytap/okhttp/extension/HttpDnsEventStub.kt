/*
 * Keeps an OkHttp client's pooled connections in step with DNS changes. The stub registers itself
 * as a weak listener on construction and passes each affected host to the client's connection
 * pool.
 */
package com.heytap.okhttp.extension

import com.heytap.common.iinterface.DnsEventListener
import com.heytap.httpdns.GlobalDnsEventDispatcher
import okhttp3.OkHttpClient

class HttpDnsEventStub(val client: OkHttpClient) : DnsEventListener {

    init {
        GlobalDnsEventDispatcher.registerWeakListener(this)
    }

    override fun notifyDnUnitChange(host: String, dnUnit: String) {
        client.connectionPool().e(host)
    }

    override fun notifyIPListChange(host: String, ips: List<String>) {
        client.connectionPool().e(host)
    }

    override fun notifyWhiteListChange(hosts: MutableList<String>) {
        // Each host in the changed list is passed to the pool separately.
        hosts.onEach {
            client.connectionPool().e(it)
        }
    }

}
