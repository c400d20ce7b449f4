/*
 * Gives the server host entries for a preset host, read through an executor-backed cache that
 * loads from the store. Entries that don't match the preset host and the device region are
 * dropped, and invalid ones are set aside. Valid entries are returned in preference to expired
 * ones. Host names, and the preset hosts of non-https entries, are added to WhiteHttpPolicy. When
 * the list is expired or empty and the env is enabled, a background refresh task is queued once
 * the stored expiry time has passed.
 */
package com.heytap.httpdns.serverHost

import common.Cache
import com.heytap.common.util.currentMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.RegionConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import result.CachedHosts
import app.util.CommonUtils

class ServerHostManager(
        internal val env: RegionConfig,
        internal val httpDnsConfig: HttpDnsConfig,
        internal val deviceResource: DeviceResource,
        internal val store: HttpDnsDao,
        internal val statHelper: HttpStatHelper?
) {

    companion object {
        /**
         * Lives in the companion object, so one value is shared by every manager.
         */
        var timeoutMillis = 3000
    }

    internal val hosts = CopyOnWriteArraySet<String>()

    private val spConfig by lazy {
        deviceResource.prefs
    }
    private val logger by lazy {
        deviceResource.logger
    }
    val deviceInfo by lazy {
        deviceResource.deviceInfo
    }

    internal val cacheLoader by lazy {
        // Cache loads run on a pool of five threads, which is created on first use of the cache.
        Cache.newExecutorCache<ServerHostInfo>(Executors.newFixedThreadPool(5))
    }

    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {
        // Returns null before any cache or region lookup takes place.
        if (presetHost.isNullOrEmpty()) {
            return null
        }
        val region = CommonUtils.nullToEmpty(deviceInfo.region())
        val hostList = cacheLoader.withLoader(ServerHostListQuery(this, presetHost)).forKey(presetHost).get().toMutableList()
        val result = CachedHosts<ServerHostInfo>()
        if (hostList.isNotEmpty()) {
            val validList = ArrayList<ServerHostInfo>()
            val expiredList = ArrayList<ServerHostInfo>()
            val invalidList = ArrayList<ServerHostInfo>()
            for (info in hostList) {
                // Checks run in order, so an entry that is both invalid and expired goes only to
                // the invalid list.
                if (!info.isMatched(presetHost, region)) {
                    continue
                }
                if (!info.isValid()) {
                    invalidList.add(info)
                    continue
                }
                if (info.isExpired()) {
                    expiredList.add(info)
                    continue
                }
                validList.add(info)
            }
            for (info in invalidList) {
                hostList.remove(info)
            }
            // expired entries are only used when no valid entry is left
            if (validList.isNotEmpty()) {
                result.hosts = validList
                result.expired = false
            } else {
                result.hosts = expiredList
                result.expired = true
            }
        }
        if (!result.hosts.isNullOrEmpty()) {
            val hostNames = result.hosts?.map { it.host }?.toHashSet()?.toList()
            if (hostNames != null) {
                WhiteHttpPolicy.addAll(hostNames)
            }
            val httpHosts = result.hosts?.filter { "https" != it.scheme }?.map { it.presetHost.replace("http://", "") }
            if (httpHosts != null) {
                WhiteHttpPolicy.addAll(httpHosts)
            }
        }
        logger.d("DnsServerHost.Manager", "get ip list $presetHost from cache:${result.hosts},$result")
        if (result.expired || result.hosts.isNullOrEmpty()) {
            if (env.isEnabled) {
                // refresh the stored list in the background once its expiry time has passed
                if (spConfig.getLong("server_host.expired_at" + presetHost, 0L) < currentMillis()) {
                    deviceResource.ioExecutor.execute(RefreshServerHostTask(this, presetHost, deviceInfo.region()))
                }
                if (result.hosts.isNullOrEmpty()) {
                    return null
                }
                // An expired list is dropped when any of its hosts ends in "-".
                if (result.expired && result.hosts?.any { it.host.endsWith("-") } == true) {
                    return null
                }
                return result.hosts
            }
        }
        // Reached when the list is fresh, or the env is disabled. Any host ending in "-" makes the
        // whole result null.
        return if (result.hosts?.any { it.host.endsWith("-") } == true) null else result.hosts
    }

}
