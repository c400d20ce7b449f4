/*
 * Process-wide map from string keys to weakly held GslbLogic instances, created lazily on first
 * access.
 */
package com.heytap.okhttp.extension.gslbconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object GslbLogicCache {
    val cache: ConcurrentHashMap<String, WeakReference<GslbLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<GslbLogic>>()
    }
}
