package com.heytap.ipswitcher.config

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object HostConfigCache {
    /**
     * Values are weak references, so cached managers can still be garbage collected.
     */
    private val cache: ConcurrentHashMap<String, WeakReference<HostConfigManager>> by lazy {
        ConcurrentHashMap<String, WeakReference<HostConfigManager>>()
    }

    /** The cached manager of a product, weakly held; null when there is none. */
    operator fun get(productId: String): WeakReference<HostConfigManager>? = cache[productId]

    operator fun set(productId: String, manager: WeakReference<HostConfigManager>) {
        cache[productId] = manager
    }


}
