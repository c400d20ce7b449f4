/*
 * Shares one NetworkDetectorManager per product id through a weakly held cache, creating a new
 * manager when none is cached or the old one has been garbage-collected.
 */
package com.heytap.okhttp.extension.util

import android.content.Context
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.http.detector.NetworkDetectorManager
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

object HttpDetector {

    private val cache: ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>> by lazy {
        ConcurrentHashMap<String, WeakReference<NetworkDetectorManager>>()
    }

    /**
     * @return 它会尝试从缓存中获取NetworkDetectorManager,如果缓存中没有命中,则会创建它并缓存起来
     */
    @Synchronized
    fun getOrCreateManager(
        context: Context, productId: String,
        cloudConfigCtrl: CloudConfigCtrl,
        threadPool: ExecutorService
    ): NetworkDetectorManager {
        require(productId.isNotBlank()) { "productId can not be blank!" }
        var manager: NetworkDetectorManager?
        cache[productId]?.let {
            manager = it.get()
            if (manager != null) {
                return manager!!
            }
        }
        return NetworkDetectorManager(
            context,
            productId,
            cloudConfigCtrl,
            threadPool
        ).also {
            // Replaces any stale entry; the method's lock keeps two callers for one id from both
            // creating a manager.
            cache[productId] = WeakReference(it)
        }
    }

}
