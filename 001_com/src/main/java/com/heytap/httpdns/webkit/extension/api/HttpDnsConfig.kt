/*
 * Holds the fixed start settings of the HTTP DNS extension. The Builder collects them through
 * chained setters, each returning the builder itself. Its build step copies every field once into
 * read-only properties, so builder changes made later don't reach a config already built.
 */
package com.heytap.httpdns.webkit.extension.api

import barcode.BarcodeDecoder
import barcode.Logger2
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel

/** What HttpDnsInitTask is started with; made by [Builder]. */
class HttpDnsConfig private constructor(builder: Builder) {
    val apiEnv: DnsEnv = builder.apiEnv
    val region: String = builder.region
    val appId: String = builder.appId
    val heyTapId: String = builder.heyTapId
    val allUseGlsbKey: Boolean = builder.allUseGlsbKey
    val logLevel: DnsLogLevel = builder.logLevel
    val logger: Logger2? = builder.logger
    /** Sends the HTTP DNS server requests; none means no request executor is registered. */
    val barcodeDecoder: BarcodeDecoder? = builder.barcodeDecoder

    /**
     * Defaults apply to anything not set: release servers, region "CN", empty app and HeyTap ids,
     * no log output, and neither a logger nor a request factory.
     */
    class Builder {
        internal var apiEnv = DnsEnv.RELEASE
        internal var region = "CN"
        internal var appId = ""
        internal var heyTapId = ""
        internal var allUseGlsbKey = false
        internal var logLevel = DnsLogLevel.LEVEL_NONE
        internal var logger: Logger2? = null
        internal var barcodeDecoder: BarcodeDecoder? = null

        fun env(env: DnsEnv) = apply { apiEnv = env }
        fun region(region: String) = apply { this.region = region }
        fun appId(appId: String) = apply { this.appId = appId }
        fun heyTapId(heyTapId: String) = apply { this.heyTapId = heyTapId }
        fun allUseGlsbKey(allUse: Boolean) = apply { allUseGlsbKey = allUse }
        fun logLevel(level: DnsLogLevel) = apply { logLevel = level }
        fun logger(logger: Logger2) = apply { this.logger = logger }
        /**
         * The setter's name differs from the field it fills: the factory given here becomes
         * barcodeDecoder.
         */
        fun requestFactory(factory: BarcodeDecoder) = apply { barcodeDecoder = factory }
        fun build() = HttpDnsConfig(this)
    }
}
