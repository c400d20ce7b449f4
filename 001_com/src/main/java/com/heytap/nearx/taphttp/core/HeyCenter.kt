package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import common.EventDispatcher
import interceptor.Interceptor
import interceptor.RealChain
import net.DnsIndex
import net.DomainUnit
import net.NetResult
import netsdk.HeaderProvider
import okhttp3.httpdns.IpInfo
import service.DeviceInfo2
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

    /** Hands the steps of this center's HTTP calls to its event listeners. */
    val eventDispatcher: EventDispatcher = EventDispatcher(logger)

    val requestHeaderProviders: MutableList<HeaderProvider> = CopyOnWriteArrayList()

    fun <T : Any> registerComponent(clazz: Class<T>, impl: T) {
        components[clazz] = impl
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    fun addInterceptor(provider: HeaderProvider) {
        requestHeaderProviders.add(provider)
    }

    /** The DNS steps a [lookup] runs through, in order, before the local DNS. */
    private val lookupInterceptors: MutableList<Interceptor> = CopyOnWriteArrayList()

    fun addLookupInterceptor(interceptor: Interceptor) {
        lookupInterceptors.add(interceptor)
    }

    /**
     * The addresses of [host]: from the first lookup interceptor that has some, else from
     * [localDns]. [forceLocal] skips the HTTP DNS; [params] are flags for the interceptors.
     */
    fun lookup(
        host: String,
        url: String?,
        forceLocal: Boolean,
        params: Map<String, Any>?,
        localDns: (String) -> List<IpInfo>
    ): List<IpInfo> {
        val carrier = getComponent(DeviceInfo2::class.java)?.getCarrier() ?: ""
        val unit = DomainUnit(DnsIndex(host, carrier), url.orEmpty(), true, params?.toMutableMap() ?: mutableMapOf())
        if (forceLocal) {
            unit.params["CODE_FORCE_LOCAL"] = true
        }
        val local = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): NetResult =
                NetResult(chain.domainUnit, null, null, localDns(host), 0, "", null, 0)
        }
        return RealChain(lookupInterceptors + local, 0, unit).proceed(unit).ips
    }
}
