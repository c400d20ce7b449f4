/*
 * Resolves one host's IP list through an external HTTP DNS endpoint. It keeps an in-memory map
 * that the database fills on the first call, enforces a 60-second gap between server requests, and
 * saves fresh results to the database in the background. getDnsList first checks the unexpired
 * memory entries for host plus carrier. It returns null when only the cache is allowed or the gap
 * has not passed; otherwise it sends a signed request, parses the JSON reply into ExtDnsResult and
 * keeps the list only when ret is 200. One lock guards the cache, the first-load flag, the request
 * counter and the last request time.
 */
package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.bean.DnsType
import com.heytap.common.util.currentMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.RegionConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerRequest
import com.heytap.nearx.taphttp.core.HeyCenter
import netsdk.UrlResolver
import okhttp3.httpdns.IpInfo
import org.json.JSONObject
import app.util.CommonUtils
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.LinkedHashMap

class AllnetDnsSub(
        private val host: String,
        private val env: RegionConfig,
        private val deviceResource: DeviceResource,
        private val database: HttpDnsDao,
) {

    /**
     * Every read and write of requesting, activeRequests, ipCache and lastRequestTime goes through
     * this monitor.
     */
    private val lock = Any()
    /**
     * Set on the first getDnsList call and never reset, so the database is read into memory once
     * per instance.
     */
    private var requesting = false
    /**
     * Number of requestClient.execute calls in flight; it drops in a finally block, so a throwing
     * request still lowers it.
     */
    private var activeRequests = 0

    /**
     * Keyed by host and carrier joined, holding the last list stored for that pair.
     */
    private val ipCache = LinkedHashMap<String, List<IpInfo>>()

    val logger by lazy { deviceResource.logger }
    private val ioExecutor by lazy { deviceResource.ioExecutor }
    private val deviceInfo by lazy { deviceResource.deviceInfo }
    private val httpUrl by lazy { HeyCenter.getService(UrlResolver::class.java) }
    private val requestClient by lazy { DnsServerClient(env, logger, null, DnsServerHostGet.extDnsServerHost(env), deviceResource) }
    // 防抖, 解析同一个域名的间隔时长
    private var lastRequestTime = 0L

    /**
     * True while at least one server request from this instance is running.
     */
    fun hasPendingRequest() = synchronized(lock) { activeRequests > 0 }


    fun getDnsList(
            url: String,
            onlyCache: Boolean,
            appId: String,
            appSecret: String
    ): List<IpInfo>? {
        // Read once per call and used as the cache key for both lookup and store; parsed IpInfo
        // entries read the carrier again on their own.
        val carrier = deviceInfo.getCarrier()
        synchronized(lock) { if (!requesting) {
            requesting = true

            // Runs under the lock, so concurrent first callers wait for the query; stored entries
            // overwrite any in-memory entries with the same key.
            val stored = database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET)
            ipCache.putAll(stored)

            logger.d(TAG, "getDnsListImpl. read from db to cache. host:$host,$stored,carrier:$carrier")
        } }

        // The key is host and carrier joined with no separator, e.g. "a.com" and "X" give
        // "a.comX". This is a copy of the unexpired cached entries, so callers never hold the map's own list.
        var ipCache1: MutableList<IpInfo>? = synchronized(lock) { ipCache["$host$carrier"]?.filter { !it.isExpire }?.toMutableList() }
        // An entry whose addresses have all expired filters to an empty list and is treated as a
        // miss.
        val ipList: List<IpInfo>? = if (ipCache1 != null && ipCache1.isNotEmpty()) {
            logger.d(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrier")
            ipCache1
        } else if (onlyCache) {
            logger.d(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            null
        } else {
            val now = currentMillis()
            // lastRequestTime is written after a request finishes, even an empty one, so the gap
            // counts from completion: a request ending at 100_000 ms blocks a call at 150_000 ms
            // (50_000 < 60_000) and allows one at 160_000 ms.
            if (synchronized(lock) { now - lastRequestTime < 60_000 }) {
                logger.d(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carrier")
                null
            } else {
                logger.d(TAG, "getDnsListImpl. request from server. host:$host, carrier:$carrier")
                run {
                    val urlParse = httpUrl?.parse(url)
                    // pathReq is null when no UrlResolver service is registered or the url does not
                    // parse.
                    val pathReq = if (urlParse != null) {
                        val port = if ((urlParse.scheme == "http" && urlParse.port == 80) || (urlParse.scheme == "https" && urlParse.port == 443)) {
                            ""
                        } else {
                            ":${urlParse.port}"
                        }
                        "${urlParse.scheme}://${host}${port}"
                    } else null
                    val path = CommonUtils.nullToEmpty(pathReq)

                    // The same t string is both signed and sent as the ts parameter.
                    val t = currentMillis().toString()
                    // Field order is fixed, and appSecret appears only inside this signed string,
                    // never as its own parameter.
                    val sb = "appId=${appId}&appSecret=${appSecret}&dn=$host&ts=$t"
                    val sign = md5(sb)

                    val request = ServerRequest<List<IpInfo>>("/httpdns/get",
                            isGet = false,
                            cacheEnable = true
                    ).apply {
                        // Passes only for a non-null, non-empty list.
                        resultCheck {
                            !(it == null || it.isEmpty())
                        }
                        responseParser {
                            val extDnsResult = ExtDnsResult()
                            // A null or unsuccessful response skips parsing and yields an empty
                            // list.
                            if (it != null && it.success) {
                                val value = it.body
                                if (value == null || value.isEmpty()) {
                                    extDnsResult.msg = "empty body"
                                } else {
                                    try {
                                        val http = JSONObject(value)
                                        // getInt throws when ret or version is missing or not
                                        // numeric; the catch below then sets ret to -1, which
                                        // discards the whole response.
                                        extDnsResult.ret = http.getInt(KEY_RET)
                                        extDnsResult.version = http.getInt(KEY_VERSION)
                                        if (http.has(KEY_ERRMSG)) {
                                            extDnsResult.msg = http.getString(KEY_ERRMSG)
                                        }
                                        if (http.has(KEY_RESULT)) {
                                            val result = http.getJSONObject(KEY_RESULT)
                                            val ttl = result.getInt(KEY_TTL)
                                            // A ttl of zero or less throws
                                            // IllegalArgumentException, which the Throwable
                                            // handler catches, so no address from this reply is
                                            // kept.
                                            require(ttl > 0) { "Error: ttl <= 0" }

                                            val ipString = if (result.has(KEY_IP)) {
                                                result.getString(KEY_IP)
                                            } else {
                                                null
                                            }
                                            if (ipString != null && ipString.isNotEmpty()) {
                                                val ips = ipString.split(",".toRegex()).dropLastWhile { ip -> ip.isEmpty() }.toTypedArray()
                                                if (host.isNotEmpty()) {
                                                    for (ip in ips) {
                                                        val ipInfo = IpInfo(host, DnsType.TYPE_HTTP_ALLNET.value(), ttl.toLong(), deviceInfo.getCarrier(), ip)
                                                        // Entries that already count as expired when built
                                                        // are left out.
                                                        if (ip.isNotEmpty() && !ipInfo.isExpire) {
                                                            extDnsResult.list.add(ipInfo)
                                                        }
                                                    }
                                                }
                                            }

                                            // These flags are filled in but only the list leaves
                                            // the parser.
                                            if (result.has(KEY_WHITE)) {
                                                extDnsResult.white = result.getBoolean(KEY_WHITE)
                                            }
                                            if (result.has(KEY_BLACK)) {
                                                extDnsResult.black = result.getBoolean(KEY_BLACK)
                                            }
                                            if (result.has(KEY_EC_FILTER)) {
                                                extDnsResult.ecFilter = result.getBoolean(KEY_EC_FILTER)
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        extDnsResult.ret = -1
                                        extDnsResult.msg = e.message
                                        logger.w(TAG, "parse ext dns data $extDnsResult")
                                    }
                                }
                                // Any ret other than 200, including -1 from a parse failure,
                                // yields an empty list even if addresses were parsed.
                                return@responseParser if (extDnsResult.ret == 200) {
                                    extDnsResult.list
                                } else {
                                    emptyList()
                                }
                            }
                            return@responseParser emptyList()
                        }
                        addParam("dn", host)
                        addParam("ts", t)
                        addParam("appId", appId)
                        addParam("sign", sign)
                        addParam("uri", path)
                        addParam("f", "json")
                    }

                    // If execute throws, the exception propagates after the counter drops, and
                    // lastRequestTime is not updated.
                    synchronized(lock) { activeRequests++ }
                    val result: List<IpInfo>? = try {
                        requestClient.execute(request)
                    } finally {
                        synchronized(lock) { activeRequests-- }
                    }
                    synchronized(lock) { lastRequestTime = currentMillis() }
                    if (!result.isNullOrEmpty()) {
                        logger.d(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$carrier")
                        // At this point ipCache1 is null or an empty filtered copy, so it is
                        // refilled with the fresh result and replaces the stored entry for the
                        // key.
                        if (ipCache1 == null) {
                            ipCache1 = mutableListOf()
                        }
                        ipCache1.clear()
                        ipCache1.addAll(result)
                        synchronized(lock) { ipCache["$host$carrier"] = ipCache1 }

                        logger.d(TAG, "getDnsListImpl. store to db. host:$host, carrier:carrier")

                        // The database write runs on the I/O executor; the caller returns without
                        // waiting for it.
                        ioExecutor.execute {
                            database.insertOrReplaceIpInfo(result)
                        }
                    }
                    // Callers get a read-only view of the result, or null when execute returned
                    // null.
                    result?.let { Collections.unmodifiableList(it) }
                }
            }
        }
        return ipList
    }

    /**
     * ret starts at -1, so a reply that never sets it is treated as a failure.
     */
    data class ExtDnsResult(
            var ret: Int = -1,
            var msg: String? = null,
            var version: Int = 0,
            val list: MutableList<IpInfo> = mutableListOf(),
            var white: Boolean = false,
            var black: Boolean = false,
            var ecFilter: Boolean = false,
    )

    companion object {
        private const val TAG = "AllnetDnsSub"

        private const val KEY_RET = "ret"
        private const val KEY_ERRMSG = "errmsg"
        private const val KEY_VERSION = "version"

        private const val KEY_RESULT = "result"
        private const val KEY_IP = "ip"
        private const val KEY_TTL = "ttl"

        private const val KEY_WHITE = "white"
        private const val KEY_BLACK = "black"
        private const val KEY_EC_FILTER = "ecFilter"

        // Lowercase hex MD5 of the input; empty when MD5 is unavailable.
        private fun md5(input: String): String {
            val bytes = input.toByteArray(Charset.defaultCharset())
            val digest = try {
                MessageDigest.getInstance("MD5")
            } catch (e: NoSuchAlgorithmException) {
                return ""
            }
            digest.update(bytes)
            val sbRet = StringBuilder()
            for (b in digest.digest()) {
                // Masks the signed byte into 0..255, so -1 becomes 255 and prints as "ff".
                val value = b.toInt() and 0xff
                // Pads single hex digits so every byte gives two characters, e.g. 10 becomes "0a".
                if (value < 16) {
                    sbRet.append("0")
                }
                sbRet.append(Integer.toString(value, 16))
            }
            return sbRet.toString()
        }
    }


}
