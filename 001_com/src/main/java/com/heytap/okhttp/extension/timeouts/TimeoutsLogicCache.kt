package com.heytap.okhttp.extension.timeouts

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide map from string keys to weakly held TimeoutsLogic instances, created lazily.
 */
object TimeoutsLogicCache {

    val cache: ConcurrentHashMap<String, WeakReference<TimeoutsLogic>> by lazy {
        ConcurrentHashMap()
    }
}
