/*
 * Resolves host names for OkHttp by asking an HTTP-based DNS service first and the system resolver
 * second. The constructor builds an HttpDnsConfig from TrackContext and queues an HttpDnsInitTask
 * on an io executor. The task's callback later stores the resulting facade in httpDns. Until that
 * happens, or if init fails, lookup goes straight to InetAddress.getAllByName. RequestFactory
 * sends the service's own HTTP queries through OkHttpClientNetworkControl, and LogSink forwards
 * the service's log lines to LogConfig.logger.
 */
package app.httpdns.okhttp

import account.functions.Function0

import barcode.BarcodeDecoder
import barcode.Logger2
import app.track.TrackRequest
import app.track.TrackResponse
import iputil.ipToBytes
import com.heytap.nearx.net.NetResponse
import com.heytap.httpdns.webkit.extension.api.DnsFacade
import com.heytap.httpdns.webkit.extension.api.DnsInfo
import com.heytap.httpdns.webkit.extension.api.HttpDnsCallback
import com.heytap.httpdns.webkit.extension.api.HttpDnsConfig
import com.heytap.httpdns.webkit.extension.api.HttpDnsInitTask
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.nearx.taphttp.core.HeyCenter
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.TrackContext
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.utils.IpPatterns
import com.oplus.nearx.track.internal.utils.LogConfig
import image.ImageSource
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class OkHttpDns : Dns {
    /**
     * Written by the init callback on an executor thread and read by lookup on caller threads. It
     * is null until that callback runs, and stays null if the callback reports no facade.
     */
    @JvmField
    var httpDns: DnsFacade? = null

    init {
        val logger = LogSink()
        try {
            val config = HttpDnsConfig.Builder()
                .requestFactory(RequestFactory())
                .appId(TrackContext.getAppId())
                .env(
                    when (TrackContext.env) {
                        // Only TrackEnv.TEST selects the test environment; every other env value
                        // maps to RELEASE.
                        TrackEnv.TEST -> DnsEnv.TEST
                        else -> DnsEnv.RELEASE
                    }
                )
                .logLevel(
                    when (TrackContext.env) {
                        // Verbose logging is tied to the same test check, so release builds pass
                        // LEVEL_NONE.
                        TrackEnv.TEST -> DnsLogLevel.LEVEL_VERBOSE
                        else -> DnsLogLevel.LEVEL_NONE
                    }
                )
                .logger(logger)
                .build()
            // Init is queued only when an application context exists; otherwise httpDns stays null
            // and every lookup uses the system resolver.
            if (TrackContext.getContext().applicationContext != null) {
                // Init runs off the constructing thread, so creating OkHttpDns does not wait for
                // it, and lookups made before onResult fall back to the system resolver.
                HeyCenter.ioExecutor.execute(
                    HttpDnsInitTask(
                        TrackContext.getContext(),
                        config,
                        object : HttpDnsCallback {
                            override fun onResult(success: Boolean, dns: DnsFacade?, error: String?) {
                                httpDns = dns
                                LogConfig.logger.debug(
                                    "OkHttpDns",
                                    "HttpDnsNearX init is success:$success, error:$error"
                                )
                            }
                        })
                )
            }
        } catch (e: Exception) {
            // Any exception while building the config or queuing the task is logged and swallowed,
            // which leaves httpDns null.
            LogConfig.logger.warn(
                "OkHttpDns", "httpdns initialize failed.." + e.toString(),
                e
            )
        }
    }

    override fun lookup(hostname: String): List<InetAddress> {
        var list: List<InetAddress>? = null
        try {
            // Each DnsInfo goes through createAddress, and the entries it rejects are dropped by
            // mapNotNull. A reply holding only invalid IPs therefore yields an empty list. Any
            // other exception thrown here is caught below, leaving list null, so the whole reply
            // is discarded and the fallback runs.
            list = httpDns?.lookup(hostname)?.mapNotNull { createAddress(it, hostname) }?.toList()
        } catch (e: Exception) {
            LogConfig.logger.warn(
                "OkHttpDns", "httpdns lookup failed.." + e.toString(),
                e
            )
        }
        // Fall back to the system resolver when HttpDNS yields no address.
        return if (list.isNullOrEmpty()) {
            try {
                InetAddress.getAllByName(hostname).asList()
            } catch (e: NullPointerException) {
                throw UnknownHostException(
                    "Broken system behaviour for dns lookup of $hostname"
                ).also { it.initCause(e) }
            }
        } else {
            list
        }
    }


    /**
     * Returns an InetAddress for one DnsInfo, or null when its ip is null, matches neither
     * pattern, or triggers UnknownHostException. An ip matching ipAddressPattern after whitespace
     * removal is converted by ipToBytes and bound to hostName, so no lookup is done. An ip
     * matching only ipLiteralPattern is parsed by getByName instead.
     */
    fun createAddress(dns: DnsInfo, hostName: String): InetAddress? {
        try {
            when {
                dns.ip?.replace("\\s".toRegex(), "")?.let { IpPatterns.ipAddressPattern.matcher(it).matches() } == true -> return InetAddress.getByAddress(
                    hostName,
                    dns.ip.ipToBytes()
                )

                dns.ip?.let { IpPatterns.ipLiteralPattern.matcher(it).matches() } == true -> return InetAddress.getByName(
                    dns.ip
                )
            }
        } catch (e: UnknownHostException) {
            LogConfig.logger.error("OkHttpDns", "create inetAddress fail ${dns.ip}")
        }
        return null
    }

    class RequestFactory : BarcodeDecoder {

        /**
         * Copies the request held by source into a TrackRequest, sends it as a GET, and wraps the
         * TrackResponse in a NetResponse. sendRequest returns its result directly, so the caller's
         * thread waits for it.
         */
        override fun decode(source: ImageSource): NetResponse {
            val header = mutableMapOf<String, String>()
            val params = mutableMapOf<String, String>()
            val property = mutableMapOf<String, Any>()

            val requestMethod = "GET"
            if (requestMethod != "POST" && requestMethod != "GET") {
                throw IllegalArgumentException("You should set requestMethod 'POST' or 'GET'")
            }
            source.request.also { request ->
                request.properties.forEach {
                    val key: String = it.key
                    // Property values are turned into strings, so the map holds only Strings even
                    // though it is typed Any.
                    val value: String = it.value.toString()
                    property[key] = value
                }
                request.headers.forEach {
                    header[it.key] = it.value
                }
                // params starts empty, so this is a plain copy of request.params.
                params.plusAssign(request.params)
                val trackResponse =
                    OkHttpClientNetworkControl(
                        -1L,
                        TrackRequest(
                            request.url,
                            header,
                            params,
                            property,
                            null,
                            requestMethod,
                            null
                        )
                    ).sendRequest()
                // A null message or header becomes an empty string or an empty map. Body and
                // content length are handed over as provider objects that NetResponse can call
                // later.
                return NetResponse(
                    trackResponse.code,
                    trackResponse.message ?: "",
                    trackResponse.header ?: mutableMapOf(),
                    ResponseBodyProvider(trackResponse),
                    ResponseHeaderProvider(trackResponse),
                    mutableMapOf()
                )
            }
        }

        /**
         * Hands response.body to NetResponse when invoked; the result is null when the
         * TrackResponse carried no body.
         */
        class ResponseBodyProvider(private val response: TrackResponse) : () -> ByteArray? {
            override fun invoke(): ByteArray? {
                return response.body
            }
        }

        /**
         * Supplies response.contentLength on demand, and it may be null.
         */
        class ResponseHeaderProvider(private val response: TrackResponse) : () -> Long? {
            override fun invoke(): Long? {
                return response.contentLength
            }
        }
    }


    /**
     * Maps each single-letter level onto the matching LogConfig.logger method and returns true in
     * all five.
     */
    class LogSink : Logger2 {
        override fun d(tag: String?, msg: String?, tr: Throwable?): Boolean {
            LogConfig.logger.debug(tag, msg, tr)
            return true
        }

        override fun v(tag: String?, msg: String?, tr: Throwable?): Boolean {
            LogConfig.logger.verbose(tag, msg, tr)
            return true
        }

        override fun i(tag: String?, msg: String?, tr: Throwable?): Boolean {
            LogConfig.logger.info(tag, msg, tr)
            return true
        }

        override fun w(tag: String?, msg: String?, tr: Throwable?): Boolean {
            LogConfig.logger.warn(tag, msg, tr)
            return true
        }

        override fun e(tag: String?, msg: String?, tr: Throwable?): Boolean {
            LogConfig.logger.error(tag, msg, tr)
            return true
        }
    }
}
