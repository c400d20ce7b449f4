/*
 * Process-wide map from string keys to weakly held RetryLogic instances, created on first access.
 */
package com.heytap.okhttp.extension.retry

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object RetryLogicCache {
    val cache by lazy {
        ConcurrentHashMap<String, WeakReference<RetryLogic>>()
    }
}
