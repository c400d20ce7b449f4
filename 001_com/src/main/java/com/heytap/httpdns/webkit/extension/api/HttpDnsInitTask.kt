/*
 * Builds and configures a HeyCenter from caller options, then reports the outcome to a callback.
 * Setup runs in this order: logger, static services, shared preferences, device info, DAO and
 * region configs, then the HttpDnsCore, which starts only when in the foreground. It ends with the
 * interceptor. A null options object, or a failure to open preferences, makes runInit return null.
 * That becomes a failed callback with no DnsFacade.
 */
package com.heytap.httpdns.webkit.extension.api

import app.network.DnsHeaderProvider
import app.network.LogAdapter
import app.network.RequestExecutor
import app.network.UrlParser
import android.content.Context
import com.heytap.common.LogLevel
import com.heytap.common.manager.ApkInfo
import com.heytap.common.manager.DeviceInfoImpl
import com.heytap.common.manager.ProcessProperties
import com.heytap.common.util.CallbackHolder
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.RegionConfig
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.common.Logger
import service.DeviceInfo2
import service.AppInfoProvider
import service.IDnsCore
import netsdk.RequestHandler
import netsdk.UrlResolver
import service.SdkVersions
import app.util.CommonUtils

class HttpDnsInitTask(
    private val context: Context,
    private val options: com.heytap.httpdns.webkit.extension.api.HttpDnsConfig?,
    private val callback: HttpDnsCallback
) : Runnable {

    /**
     * Runs on whichever thread executes this Runnable. A built center is wrapped in a DnsFacade
     * with a null task.
     */
    override fun run() {
        val heyCenter = runInit()
        if (heyCenter != null) {
            val dnsFacade = DnsFacade(heyCenter, null)
            callback.onResult(true, dnsFacade, "")
        } else {
            callback.onResult(false, null, "init failed")
        }
    }

    @Suppress("DEPRECATION", "TooGenericExceptionCaught")
    private fun runInit(): HeyCenter? {
        // Returns before any service is registered, so a null options object leaves HeyCenter
        // untouched.
        val options = options ?: return null
        // Maps each DnsLogLevel to the core LogLevel of the same name. Because this exhaustive
        // `when` has no else, a new constant would fail to compile here.
        val level = when (options.logLevel) {
            DnsLogLevel.LEVEL_VERBOSE -> LogLevel.LEVEL_VERBOSE
            DnsLogLevel.LEVEL_DEBUG -> LogLevel.LEVEL_DEBUG
            DnsLogLevel.LEVEL_INFO -> LogLevel.LEVEL_INFO
            DnsLogLevel.LEVEL_WARNING -> LogLevel.LEVEL_WARNING
            DnsLogLevel.LEVEL_ERROR -> LogLevel.LEVEL_ERROR
            DnsLogLevel.LEVEL_NONE -> LogLevel.LEVEL_NONE
        }
        val logger = Logger(level)
        // The caller's logger, if present, is attached as a hook through LogAdapter.
        options.logger?.let {
            logger.setLogHook(LogAdapter(it))
        }
        val heyCenter = HeyCenter(context, logger)
        // Services are added on the HeyCenter type rather than on this instance, unlike
        // registerComponent further down.
        HeyCenter.addService(UrlResolver::class.java, UrlParser())
        // A RequestHandler is registered only when barcodeDecoder is set.
        options.barcodeDecoder?.let { barcodeDecoder ->
            HeyCenter.addService(RequestHandler::class.java, RequestExecutor(barcodeDecoder))
        }

        val processProperties = ProcessProperties(context, logger, "")
        // Any Throwable here is logged, with a null message becoming empty, and returns null. By
        // then UrlResolver, and possibly RequestHandler, are already added.
        val sp = try {
            val prefName = processProperties.prefName
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        } catch (t: Throwable) {
            logger.e("HeyTap init", CommonUtils.nullToEmpty(t.message), null)
            return null
        }
        // This must come before HttpDnsConfig is built, because that step reads appId through
        // getService. A missing service or id becomes an empty string there.
        HeyCenter.addService(AppInfoProvider::class.java, ApkInfo(context, logger))
        // Device info gets the heyTapId, the allUseGlsbKey flag and the opened preferences, and is
        // bound to this center as DeviceInfo2.
        val deviceInfoImpl = DeviceInfoImpl(
            context,
            logger,
            options.heyTapId,
            options.allUseGlsbKey,
            sp
        )
        heyCenter.registerComponent(DeviceInfo2::class.java, deviceInfoImpl)
        // 初始化 DNS Core
        val httpDnsDao = HttpDnsDao.getInstance(
            context,
            logger,
            processProperties.getProcessFlag(),
            ""
        )
        // Each DnsEnv maps to the ApiEnv of the same name.
        val apiEnv = when (options.apiEnv) {
            DnsEnv.RELEASE -> {
                ApiEnv.RELEASE
            }
            DnsEnv.TEST -> {
                ApiEnv.TEST
            }
            DnsEnv.DEV -> {
                ApiEnv.DEV
            }
        }
        // RegionConfig receives the region upper-cased, so "cn" becomes "CN". HttpDnsConfig below
        // gets options.region exactly as given.
        val regionConfig = RegionConfig(apiEnv, options.region.uppercase())
        val httpDnsConfig = HttpDnsConfig(
            true,
            options.region,
            CommonUtils.nullToEmpty(
                HeyCenter.getService(AppInfoProvider::class.java)?.appId()
            ),
            true,
            false
        )
        val allnetDnsConfig = AllnetDnsConfig(false, "")
        // Combines the center, both configs, the DAO and the preferences. The two trailing
        // arguments are null.
        val httpDnsCore = HttpDnsCore(
            heyCenter,
            regionConfig,
            httpDnsConfig,
            allnetDnsConfig,
            httpDnsDao,
            sp,
            null,
            null
        )

        // Without a registered callback the core is started right away
        val foregroundCallback = CallbackHolder.callback
        // When a callback reports background, start() is skipped here, yet the core is still
        // registered below.
        val isForeground = foregroundCallback?.isForeground() ?: true
        if (isForeground) {
            httpDnsCore.start()
        }
        // Registered as the IDnsCore component whether or not start() ran.
        heyCenter.registerComponent(IDnsCore::class.java, httpDnsCore)
        SdkVersions.register(heyCenter, "dns/3.12.12.338.3")

        // 网络处理
        heyCenter.addInterceptor(DnsHeaderProvider())
        // Returned only after DnsHeaderProvider is added as an interceptor.
        return heyCenter
    }

}
