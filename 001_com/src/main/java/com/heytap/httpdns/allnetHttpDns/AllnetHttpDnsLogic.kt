package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.RegionConfig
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
    }

    companion object {
        private const val TAG = "AllnetHttpDnsLogic"
        private var instance: AllnetHttpDnsLogic? = null
        // enable by default
        private var enabled = true
    }
}
