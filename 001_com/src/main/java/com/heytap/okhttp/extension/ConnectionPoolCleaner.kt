/*
 * Drops pooled connections for hosts whose DNS entries are evicted. Each instance registers itself
 * with DnsEvictNotifier through a WeakReference when it is built, so the listener list does not
 * keep it reachable.
 */
package com.heytap.okhttp.extension

import com.heytap.httpdns.DnsEvictNotifier
import java.lang.ref.WeakReference
import okhttp3.OkHttpClient
import service.DnsEvictListener

internal class ConnectionPoolCleaner(val client: OkHttpClient) : DnsEvictListener {

    init {
        DnsEvictNotifier.listeners.add(WeakReference<DnsEvictListener>(this))
    }

    // drops the pooled connections of each evicted host
    override fun evictHosts(hosts: MutableList<String>) {
        hosts.forEach {
            HeyConnectionPool.evictHost(client.connectionPool, it)
        }
    }

    /**
     * The ips argument is ignored, so all pooled connections for the host are evicted.
     */
    override fun evictHost(host: String, ips: List<String>?) {
        HeyConnectionPool.evictHost(client.connectionPool, host)
    }

}
