/*
 * Holds a lazily created, process-wide concurrent map from string keys to weakly held
 * HubbleConfigLogic instances.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 配置管理类缓存
 */
internal object HubbleLogicCache {
    val cache: ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>> by lazy { ConcurrentHashMap() }
}
