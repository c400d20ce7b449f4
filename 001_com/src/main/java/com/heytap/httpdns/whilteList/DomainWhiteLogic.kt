/*
 * Decides whether a host is on a domain white list, which it keeps in a cache shared by all
 * instances and refreshes from the server's /getDNList endpoint. containsHost reads the list
 * through the database loader. When no pull time is stored, or on a miss with an empty local list,
 * it also triggers the network loader, which stores non-empty results and records the pull time in
 * preferences. isPullExpired compares that stored time with the clock and decides when the network
 * loader's result goes stale. resetFromNet forces a refetch that also replaces the memory copy and
 * clears remembered IPs for each returned host, and the requesting flag keeps the two network
 * paths from calling the server at once.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.util.currentMillis
import com.heytap.httpdns.DnsEvictNotifier
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.RegionConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.ServerRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import common.Cache
import common.DatabaseCacheLoader
import common.ExecutorCache
import com.heytap.common.Logger
import common.RequestDataLoader
import service.AppInfoProvider
import app.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

internal class DomainWhiteLogic(
    private val envInfo: RegionConfig,
    private val config: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val dbStore: HttpDnsDao,
    private val serverClient: DnsServerClient?,
    private val statHelper: HttpStatHelper?
) {

    private val logger: Logger by lazy { deviceResource.logger }

    /**
     * Every instance resolves to the single companion cache, so a list loaded by one instance is
     * seen by the others.
     */
    private val cache: Cache<DomainWhiteEntity> by lazy {
        sharedInstance(deviceResource.ioExecutor)
    }

    private val packageName: String by lazy {
        CommonUtils.nullToEmpty(HeyCenter.getService(AppInfoProvider::class.java)?.getPackageName())
    }

    /**
     * Set while a network fetch is in flight; requestNetList and resetFromNet both check it, so
     * only one of them calls the server at a time.
     */
    private val requesting = AtomicBoolean(false)

    private val whiteRequest: ServerRequest<List<DomainWhiteEntity>> by lazy {
        val headers = mutableMapOf("TAP-APP" to packageName)
        ServerRequest<List<DomainWhiteEntity>>("/getDNList", true, headers).apply {

            // Rejects a null or empty parsed list.
            resultCheck {
                !(it.isNullOrEmpty())
            }

            // Reports success or failure to stats, then turns the comma-separated body into
            // entities, skipping blank items; for example "a.com,,b.com" gives two entities, and a
            // null body gives null.
            responseParser {
                if (it != null && it.success) {
                    statHelper?.reportDnsRequest(
                        true,
                        path,
                        "",
                        envInfo.region,
                        deviceResource.deviceInfo.statNetworkInfo(),
                        config.configTag(),
                        it.message
                    )
                } else {
                    statHelper?.reportDnsRequest(
                        false,
                        path,
                        "",
                        envInfo.region,
                        deviceResource.deviceInfo.statNetworkInfo(),
                        config.configTag(),
                        it?.message
                    )
                }
                it?.body?.let { s ->
                    s.split(",")
                        .filter { host -> host.isNotBlank() }
                        .map { host ->
                            DomainWhiteEntity(host)
                        }
                }
            }
        }
    }

    /**
     * Reads the stored list from the database under the same key the network loader uses.
     */
    private val databaseLoader: DatabaseCacheLoader<DomainWhiteEntity> by lazy {
        cache.loadFromDb { dbStore.queryWhiteDomainList() }.withKey(KEY_WHITE_DOMAIN_CACHE)
    }

    private val requestNetList: RequestDataLoader<DomainWhiteEntity> by lazy {
        cache.loadFromNet {
            val list: List<DomainWhiteEntity>
            // If another fetch already holds the flag, this call returns an empty list instead of
            // waiting.
            if (requesting.compareAndSet(false, true)) {
                logger.i(TAG, "send white list request.")

                list = serverClient?.execute(whiteRequest) ?: emptyList()
                // Only a non-empty result is stored and stamps the pull time, so an empty reply
                // leaves the list expired and a later call tries again.
                if (list.isNotEmpty()) {
                    dbStore.updateWhiteDomainList(list)
                    savePullTime()
                    logger.d(
                        TAG,
                        "get white list from net ,size is ${list.size},update time ${SimpleDateFormat("yy-MM-dd HH:mm:ss-SSS")
                            .format(Date())}"
                    )
                }
                requesting.set(false)
            } else {
                logger.i(TAG, "has already request white ..")
                list = emptyList()
            }
            list
        }.expireIf {
            isPullExpired()
        }.keyedBy(KEY_WHITE_DOMAIN_CACHE)
    }

    fun containsHost(host: String): Boolean {
        // A stored value of 0 means no successful pull has been recorded.
        val lastPullTime = deviceResource.prefs.getLong(KEY_DN_LIST_PULL_TIME, 0)

        val localList = databaseLoader.get()
        val contains = localList.map { it.host }.contains(host)
        if (contains) {
            logger.d(TAG, "host:$host hit cache ,last update time is $lastPullTime")
            // A hit from a list that was never pulled still asks the network loader to fetch.
            if (lastPullTime == 0L) {
                requestNetList.request()
            }
        } else {
            // A miss fetches only when nothing was pulled yet or the local list is empty;
            // otherwise the stored list is taken as final and false is returned.
            if (lastPullTime == 0L || localList.isEmpty()) {
                logger.d(
                    TAG,
                    "host:$host not hit cache，local size is ${localList.size},last update time is $lastPullTime and will send request "
                )
                requestNetList.request()

            } else {
                logger.d(
                    TAG, "host:$host cache not hit ,last update time is $lastPullTime"
                )
            }
        }
        return contains
    }

    @Synchronized
    fun isPullExpired(): Boolean {
        val lastPullTime =
            deviceResource.prefs.getLong(KEY_DN_LIST_PULL_TIME, 0)
        // With no stored time, lastPullTime is 0, so the difference is the whole clock value and
        // the list counts as expired.
        val now = currentMillis()
        // expires one week after the last pull
        return now - lastPullTime >= 604800000L
    }

    fun resetFromNet(): Boolean {
        if (requesting.compareAndSet(false, true)) {
            logger.d(TAG, "resend white list request.")
            // The result is true only when the server returns a non-empty list; a null client or a
            // null result gives false.
            val refreshed = serverClient?.execute(whiteRequest)?.let { ipList ->
                logger.d(
                    TAG,
                    "refresh white list from net ,size is ${ipList.size},update time ${SimpleDateFormat("yy-MM-dd HH:mm:ss-SSS").format(Date())}"
                )

                if (ipList.isNotEmpty()) {
                    dbStore.updateWhiteDomainList(ipList)
                    savePullTime()
                    // Replaces the memory copy directly, so readers see the new list without
                    // reloading from the database.
                    cache.memoryCache().put(KEY_WHITE_DOMAIN_CACHE, ipList)
                    DnsEvictNotifier.notifyChanged(ipList.map { it.host })
                    ipList.forEach { entity ->
                        val netWorkInfo = deviceResource.deviceInfo.getCarrier()
                        val host = entity.host
                        // address cache key: host + network + tag ("-1" when blank)
                        val cacheKey = "$host$netWorkInfo${
                            config.configTag().takeIf {
                                it.isNotBlank()
                            } ?: "-1"
                        }"
                        DnsIPServiceLogic.getOrCreateCache(deviceResource.ioExecutor).memoryCache().get(cacheKey).forEach {
                            // Clearing latelyIp on every cached address for the host drops any
                            // remembered choice of IP.
                            it.latelyIp = null
                        }
                    }

                    return@let true
                }

                false
            }
            requesting.set(false)
            return refreshed == true
        }
        return false
    }

    @Synchronized
    fun savePullTime() {
        // apply writes the preference asynchronously, so this call does not wait for the write to
        // reach disk.
        deviceResource.prefs.edit().putLong(
            KEY_DN_LIST_PULL_TIME,
            currentMillis()
        ).apply()
    }

    companion object {

        // shared by all instances
        @Volatile
        private var sharedCache: Cache<DomainWhiteEntity>? = null

        private const val TAG = "WhiteDnsLogic"

        private const val KEY_WHITE_DOMAIN_CACHE = "white_domain_cache_key"

        private const val KEY_DN_LIST_PULL_TIME = "dn_list_pull_time"

        /**
         * Double-checked locking on the class, with a volatile field, creates the cache once; the
         * executor passed by the first caller is kept and later ones are ignored.
         */
        fun sharedInstance(executor: ExecutorService): Cache<DomainWhiteEntity> {
            if (sharedCache == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (sharedCache == null) {
                        sharedCache = ExecutorCache<DomainWhiteEntity>(executor, null)
                    }
                }
            }
            return sharedCache!!
        }
    }
}
