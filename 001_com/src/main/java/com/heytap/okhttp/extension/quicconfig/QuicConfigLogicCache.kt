/*
 * Process-wide map from string keys to QuicConfigLogic instances, held weakly so unused ones can
 * be collected.
 */
package com.heytap.okhttp.extension.quicconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object QuicConfigLogicCache {
    val cache: ConcurrentHashMap<String, WeakReference<QuicConfigLogic>> by lazy {
        ConcurrentHashMap()
    }
}
