package com.heytap.httpdns.env

import java.util.concurrent.CopyOnWriteArraySet

/** The hosts that may be reached over plain HTTP: the HTTP DNS servers themselves. */
object WhiteHttpPolicy {
    private val hosts = CopyOnWriteArraySet<String>()

    fun addAll(hostNames: Collection<String>) {
        hosts.addAll(hostNames)
    }
}
