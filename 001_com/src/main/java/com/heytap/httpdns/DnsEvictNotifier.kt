package com.heytap.httpdns

import service.DnsEvictListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/** Passes changes of the HTTP DNS answers on to the listeners that are still alive. */
object DnsEvictNotifier {
    val listeners: MutableList<WeakReference<DnsEvictListener>> = CopyOnWriteArrayList()

    /** The white list changed: the connections of these hosts are dropped. */
    fun notifyChanged(hosts: List<String>) {
        listeners.forEach { it.get()?.evictHosts(hosts.toMutableList()) }
    }

    /** The server sent new IPs for the host. */
    fun notifyIpListChange(host: String, ips: List<String>?) {
        listeners.forEach { it.get()?.evictHost(host, ips) }
    }
}
