/*
 * Process-wide, lazily created map of string keys to weakly held ConnectionConfigLogic instances.
 */
package com.heytap.okhttp.extension.connection

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object ConnectionLogicCache {

    val cache by lazy {
        ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>()
    }
}
