package com.heytap.httpdns

import com.heytap.httpdns.command.GslbCommandHandler
import android.content.SharedPreferences
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.RegionConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.TraceUploader
import common.Cache
import common.ExecutorCache
import interceptor.Interceptor
import net.NetResult
import service.DeviceInfo2
import service.IDnsCore
import java.util.concurrent.ExecutorService

/**
 * The HTTP DNS engine of one HeyCenter: the server host list, the domain white list, the domain
 * unit sets and IP lists, and (when enabled) the all-net DNS. [start] puts its interceptors in
 * front of the center's lookups: first the white-list check, then the unit/IP lookup.
 */
class HttpDnsCore(
    private val heyCenter: HeyCenter,
    private val env: RegionConfig,
    private val httpDnsConfig: HttpDnsConfig,
    private val allnetDnsConfig: AllnetDnsConfig,
    private val httpDnsDao: HttpDnsDao,
    private val prefs: SharedPreferences,
    private val statHelper: HttpStatHelper?,
    private val tracer: TraceUploader?
) : IDnsCore {
    private val logger = heyCenter.logger

    internal val deviceResource = DeviceResource(
        heyCenter.context,
        logger,
        prefs,
        heyCenter.getComponent(DeviceInfo2::class.java)!!,
        HeyCenter.ioExecutor
    )

    private val serverHostManager = ServerHostManager(env, httpDnsConfig, deviceResource, httpDnsDao, statHelper)

    private val serverClient = DnsServerClient(
        env,
        logger,
        tracer,
        DnsServerHostGet.dnsServerHost(env, serverHostManager),
        deviceResource
    )

    /** Null when the white list is off: then every host counts as in it. */
    private val domainWhiteLogic: DomainWhiteLogic? = if (httpDnsConfig.isEnableWhiteList) {
        DomainWhiteLogic(env, httpDnsConfig, deviceResource, httpDnsDao, serverClient, statHelper)
    } else null

    internal val dnsCombineLogic: DnsCombineLogic? =
        DnsCombineLogic(env, httpDnsConfig, deviceResource, httpDnsDao, serverClient, statHelper)

    private val allnetHttpDnsLogic: AllnetHttpDnsLogic? = if (allnetDnsConfig.enable) {
        AllnetHttpDnsLogic(env, httpDnsDao, deviceResource, allnetDnsConfig)
    } else null

    private val commandHandler by lazy { GslbCommandHandler(this) }

    internal fun getCommandHandler(): GslbCommandHandler = commandHandler

    fun start() {
        // Marks whether the host is in the white list, which the unit/IP lookup reads.
        heyCenter.addLookupInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): NetResult {
                val unit = chain.domainUnit
                unit.params["CODE_HOST_NOT_IN_WHITE_LIST"] = isInWhiteList(unit.dnsIndex.host)
                return chain.proceed(unit)
            }
        })
        dnsCombineLogic?.let {
            heyCenter.addLookupInterceptor(
                DnsCombineInterceptor(
                    it,
                    logger,
                    httpDnsConfig.isEnableDnUnitSet,
                    allnetHttpDnsLogic != null,
                    allnetDnsConfig.extDnsCallback
                )
            )
        }
        // An expired (or never pulled) white list is fetched again in the background.
        domainWhiteLogic?.let { logic ->
            if (logic.isPullExpired()) {
                deviceResource.ioExecutor.execute { logic.resetFromNet() }
            }
        }
    }

    fun isInWhiteList(host: String): Boolean = domainWhiteLogic?.containsHost(host) ?: true

    /**
     * Fetches the white list from the server when [refreshNet] is set and it has expired, or always
     * with [foreRefresh]. True when a new list was stored.
     */
    fun refreshDnList(refreshNet: Boolean, foreRefresh: Boolean): Boolean {
        val logic = domainWhiteLogic ?: return false
        if (!refreshNet || !(foreRefresh || logic.isPullExpired())) {
            return false
        }
        return logic.resetFromNet()
    }

    companion object {
        @Volatile
        private var headerCache: Cache<String>? = null

        /** The cache of the headers sent to the HTTP DNS servers, one for the process. */
        fun getHeaderCache(executor: ExecutorService): Cache<String> {
            if (headerCache == null) {
                synchronized(HttpDnsCore::class.java) {
                    if (headerCache == null) {
                        headerCache = ExecutorCache(executor)
                    }
                }
            }
            return headerCache!!
        }
    }
}
