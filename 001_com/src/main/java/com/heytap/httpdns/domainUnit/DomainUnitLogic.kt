/*
 * Resolves the domain-unit set stored for a host, matched to the current aug and the device's adg.
 * Results are read through a cache keyed by host and aug, and the DAO serves as that cache's
 * loader. The cache is created once in the companion object and shared by every instance.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import common.ExecutorCache
import common.Cache
import com.heytap.common.Logger
import java.util.concurrent.ExecutorService

/**
 * Business wrapper around domain-unit caching and persistence.
 */
internal class DomainUnitLogic(
    private val config: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val dao: HttpDnsDao,
    statHelper: HttpStatHelper?
) {
    private val logger: Logger by lazy {
        deviceResource.logger
    }

    /**
     * Delegates to obtainCache, so every instance uses the same cache, running on the executor
     * that first created it.
     */
    val cache: Cache<DomainUnitEntity> by lazy {
        obtainCache(deviceResource.ioExecutor)
    }

    /**
     * Builds the host-aug cache key
     */
    fun buildHostKey(host: String): String {
        // A blank aug falls back to "-1", so host "a.com" with aug " " gives the key "a.com#-1".
        val aug = config.aug()
        return "$host#${if (aug.isBlank()) DEFAULT_AUG else aug}"
    }

    fun getDnUnitLocal(host: String): String? {
        val cacheKey = buildHostKey(host)
        // The loader queries the DAO and keeps only rows whose aug and adg match the current
        // values.
        val cacheData = cache.withLoader {
            val aug = config.aug()
            // Only entries stored for the current aug and device adg are usable
            dao.getDnUnitSet(host)
                .filter { it.aug == aug }
                .filter { it.adg == deviceResource.deviceInfo.getAdg() }
        }.forKey(cacheKey).get()
        // Returns null when no matching entry exists.
        return cacheData.firstOrNull()?.dnUnitSet
    }

    companion object {
        private var TAG = "DnUnitLogic"
        private var DEFAULT_AUG = "-1"
        var specialNullSetMarker = "special-null-set"

        @Volatile
        private var cacheInstance: Cache<DomainUnitEntity>? = null

        fun obtainCache(executor: ExecutorService): Cache<DomainUnitEntity> {
            // The unlocked check skips synchronization once the cache exists. @Volatile makes the
            // published instance visible to other threads, and any later executor argument is
            // ignored.
            if (cacheInstance == null) {
                synchronized(DomainUnitLogic::class.java) {
                    if (cacheInstance == null) {
                        cacheInstance = ExecutorCache<DomainUnitEntity>(executor)
                    }
                }
            }
            return cacheInstance!!
        }
    }
}
