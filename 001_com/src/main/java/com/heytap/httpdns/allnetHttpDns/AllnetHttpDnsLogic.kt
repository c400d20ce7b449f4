package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.RegionConfig
import okhttp3.httpdns.IpInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

/**
 * Description: Logic implement
 */
internal class AllnetHttpDnsLogic(private val settings: RegionConfig, private val httpDnsDao: HttpDnsDao,
                                  private val deviceResource: DeviceResource, private val config: AllnetDnsConfig) {

    /**
     * Resolved on first use to the application context, which lives as long as the process.
     */
    val mAppContext: Context by lazy { deviceResource.context.applicationContext }

    private val logger by lazy {
        deviceResource.logger
    }

    private val threadExecutor: ExecutorService by lazy {
        deviceResource.ioExecutor
    }
    private val subs = ConcurrentHashMap<String, AllnetDnsSub>()
    /**
     * Read from settings.isCn once, at construction, so later changes to settings are not seen.
     */
    private val extDnsEnabled = settings.isCn

    /**
     * An empty appId or appSecret fails construction with IllegalArgumentException, so callers
     * must supply both.
     */
    init {
        if (config.appId.isEmpty()) {
            throw IllegalArgumentException("appId cannot be null")
        }
        if (config.appSecret.isEmpty()) {
            throw IllegalArgumentException("appSecret cannot be null")
        }
        logger.d(TAG, "init. appId:${config.appId}")
        instance = this
    }

    companion object {
        private const val TAG = "AllnetHttpDnsLogic"
        private var instance: AllnetHttpDnsLogic? = null
        // enable by default
        private var enabled = true

        /** No host is special to the built-in check: the app's ExtDnsCallback names its own. */
        fun isSpecHttpDomain(context: Context, host: String): Boolean = false

        /**
         * The all-net DNS addresses of the host, through one AllnetDnsSub per host; only the
         * cached ones when [isForceSwitchIp]. Null when the all-net DNS is off or not set up.
         */
        fun lookupExtDns(host: String, url: String, isForceSwitchIp: Boolean): List<IpInfo>? {
            val logic = instance ?: return null
            if (!enabled || !logic.extDnsEnabled) {
                return null
            }
            val sub = logic.subs.getOrPut(host) {
                AllnetDnsSub(host, logic.settings, logic.deviceResource, logic.httpDnsDao)
            }
            return sub.getDnsList(url, isForceSwitchIp, logic.config.appId, logic.config.appSecret)
        }
    }
}
