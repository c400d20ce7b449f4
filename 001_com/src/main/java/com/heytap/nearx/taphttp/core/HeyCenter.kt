package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import netsdk.HeaderProvider
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Hub of the network libraries. Services (companion) are shared by all centers; components are
 * registered on one center. Header providers are asked for extra headers before each call.
 */
class HeyCenter(val context: Context, val logger: Logger) {

    companion object {
        /** Runs the libraries' background work (database, init, warm-up). */
        val ioExecutor: ExecutorService = Executors.newCachedThreadPool()

        private val services = ConcurrentHashMap<Class<*>, Any>()

        fun <T : Any> addService(clazz: Class<T>, impl: T) {
            services[clazz] = impl
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
    }

    private val components = ConcurrentHashMap<Class<*>, Any>()

    val requestHeaderProviders: MutableList<HeaderProvider> = CopyOnWriteArrayList()

    fun <T : Any> registerComponent(clazz: Class<T>, impl: T) {
        components[clazz] = impl
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    fun addInterceptor(provider: HeaderProvider) {
        requestHeaderProviders.add(provider)
    }
}
