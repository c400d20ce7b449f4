/*
 * Keeps one process-wide map from string keys to MutableLiveData channels. A key's channel is
 * created the first time it is requested, and the same instance is returned until remove drops it.
 */
package com.platform.usercenter.provider

import androidx.lifecycle.MutableLiveData

class LiveEventBus private constructor() {
    private object SingletonHolder {
        val LIVE_DATA_BUS = LiveEventBus()
    }

    private val bus: MutableMap<String, MutableLiveData<Any>> = HashMap()

    @Synchronized
    fun remove(key: String?): MutableLiveData<*>? {
        return bus.remove(key)
    }

    @Synchronized
    fun <T> with(key: String, c: Class<T>?): MutableLiveData<T> {
        if (!bus.containsKey(key)) {
            bus[key] = BusMutableLiveData()
        }
        // The class argument is not used, and the cast is unchecked.
        return bus[key] as MutableLiveData<T>
    }

    @Synchronized
    fun with(key: String): MutableLiveData<Any> {
        return with(key, Any::class.java)
    }

    companion object{
        @JvmStatic
        fun get(): LiveEventBus {
            return SingletonHolder.LIVE_DATA_BUS
        }
    }
}
