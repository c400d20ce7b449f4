/*
 * Builds a cloud config controller for the configured product and wires up the networking features
 * that read from it. run() creates the controller only when a product id is set. It then registers
 * version and header hooks on the HeyCenter and sets up each feature behind its own config flag.
 * Feature logic objects are kept per product id in weak-reference caches, so a later run for the
 * same product reuses an instance that has not been collected yet. Most steps read the local
 * controller built first, so that step must stay at the top.
 */
package com.heytap.okhttp.extension

import android.os.Build
import iinterface.DetectListener
import netsdk.RequestHandler
import com.heytap.common.LogLevel
import com.heytap.httpdns.env.ApiEnv
import com.heytap.ipswitcher.SwitchModule
import com.heytap.ipswitcher.config.HostService
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.cloudconfig.ConfigParamsFactory
import com.heytap.nearx.cloudconfig.Env
import com.heytap.nearx.cloudconfig.device.DeviceInfo
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import com.heytap.okhttp.TraceSettingCache
import com.heytap.okhttp.extension.connection.ConnectionConfigLogic
import com.heytap.okhttp.extension.connection.ConnectionLogicCache
import com.heytap.okhttp.extension.connection.EntityObservableProvider
import com.heytap.okhttp.extension.gslbconfig.GslbLogic
import com.heytap.okhttp.extension.gslbconfig.GslbLogicCache
import com.heytap.okhttp.extension.gslbconfig.GslbSource
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleConfigLogic
import com.heytap.okhttp.extension.hubble.cloudconfig.HubbleLogicCache
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogic
import com.heytap.okhttp.extension.quicconfig.QuicConfigLogicCache
import com.heytap.okhttp.extension.quicconfig.QuicConfigObservableSource
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.retry.RetryLogicCache
import com.heytap.okhttp.extension.retry.RetrySource
import com.heytap.okhttp.extension.timeouts.TimeoutsLogic
import com.heytap.okhttp.extension.timeouts.TimeoutsLogicCache
import com.heytap.okhttp.extension.timeouts.TimeoutsSource
import com.heytap.okhttp.extension.util.HttpDetector
import com.heytap.okhttp.trace.TraceConfigService
import okhttp3.OkHttpClient
import com.heytap.common.Logger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.math.min

/**
 * Helper to init cloud config and the features on it.
 *
 */
internal class HeyCenterHelper(
        private val config: HeyConfig,
        private val center: HeyCenter,
        private val ipSwitcher: SwitchModule,
        private val netEventHandler: Logger,
        private val fallbackConfig: HeyConfig,
        builder: OkHttpClient.Builder
) : Runnable {

    /**
     * Runs every setup step in sequence on whichever thread executes this Runnable, renaming that
     * thread first. The steps share only the local cloudCtrl and the HeyCenter.
     */
    override fun run() {
        Thread.currentThread().name = "HeyCenterHelper"

        val ipv6Conf = config.iPv6Config
        val traceConfig = config.appTraceConfig
        val statConfig = config.statConfig
        val apiEnv = config.apiEnv
        val cloudProductId = config.cloudProductId
        val cloudRegion = config.cloudRegion
        val logLevel = config.logLevel
        val channelId = config.channelId
        val buildNum = config.builderNum

        val context = center.context
        var cloudCtrl: CloudConfigCtrl? = null
        // A blank product id skips building the controller and leaves cloudCtrl null. The later
        // steps that check for null are then skipped.
        if (cloudProductId.isNotBlank()) {
            // The controller's HTTP traffic goes through the RequestHandler service on HeyCenter,
            // wrapped by CloudHttpClientAdapter below. The cast throws if that service is missing
            // or has another type.
            val requestHandler = HeyCenter.getService(RequestHandler::class.java) as RequestHandler
            cloudCtrl = CloudConfigCtrl.Builder().apply {
                productId = cloudProductId
                paramsFactory = ConfigParamsFactory()
                // The TEST and PRE API environments both map to the cloud config test environment.
                // Every other value maps to release.
                env = when (apiEnv) {
                    ApiEnv.TEST, ApiEnv.PRE -> Env.TEST
                    else -> Env.RELEASE
                }
                if (env.isDebug()) {
                    setLogLevel(LogLevel.LEVEL_VERBOSE)
                }
                setLogLevel(logLevel)
                // Device info takes the channel, build number and region from the config, and the
                // device brand from Build.BRAND.
                deviceInfo = DeviceInfo(
                        channelId, buildNum, cloudRegion, 0,
                        ConcurrentHashMap(), Build.BRAND
                )

                val eventForwarder = StatisticsEventForwarder(statConfig)
                this.eventForwarder = eventForwarder
                // For example, a ratio of 0 becomes 1, 250 becomes 100, and 30 stays 30.
                val sampleRate = statConfig.sampleRatio
                // clamp the sample rate to 1..100
                this.sampleRate = min(max(1, sampleRate), 100)

                // Errors, HTTP calls and the user-activity check are routed back into this module
                // through the small adapter classes in this package.
                errorForwarder = ErrorLogForwarder(center)
                cloudClient = CloudHttpClientAdapter(requestHandler)
                loginChecker = LoginStateChecker()

                // These seven service classes are handed to the controller, and ServiceNameMapper
                // gives each of them a config name.
                serviceClasses = arrayOf(
                        HostService::class.java,
                        TraceConfigService::class.java,
                        RetrySource::class.java,
                        GslbSource::class.java,
                        TimeoutsSource::class.java,
                        EntityObservableProvider::class.java,
                        QuicConfigObservableSource::class.java
                )
                serviceNameMapper = ServiceNameMapper(ipv6Conf, traceConfig)

            }.build(context)
        }

        // ConfigHeaderProvider puts the product version header on outgoing requests.
        // AppConfigVersionListener reads the same header when a config version update is reported.
        if (cloudCtrl != null) {
            center.configVersionListeners.add(AppConfigVersionListener(cloudCtrl, center, cloudProductId))
            center.headerProviders.add(ConfigHeaderProvider(cloudCtrl))
        }

        // ip switcher
        if (config.iPv6Config.useIpv6Switcher && cloudCtrl != null) {
            ipSwitcher.onRegister(cloudCtrl!!, center, config.cloudProductId)
        }

        // app trace settings
        if (config.appTraceConfig.enabled && cloudCtrl != null) {
            // The trace store is looked up by product id and then follows the controller's trace
            // settings.
            val faultStore = TraceSettingCache.getStore(config.cloudProductId, netEventHandler)
            faultStore.observeCloudConfig(cloudCtrl!!)
        }

        // network detect
        if (config.enableNetDetect) {
            // runCatching swallows any exception here. A failure while creating or registering the
            // detector ends only this block, and setup carries on with the next feature.
            runCatching {
                // A new single-thread executor is created on every run and handed to
                // getOrCreateManager.
                val detector = HttpDetector.getOrCreateManager(
                        config.context,
                        config.cloudProductId,
                        cloudCtrl!!,
                        Executors.newSingleThreadExecutor()
                )
                // register
                center.registerComponent(NetworkDetectorManager::class.java, detector)
                // register custom detect listener
                config.detectListener?.let {
                    // A custom detect listener is registered only when the config supplies one.
                    center.registerComponent(DetectListener::class.java, it)
                }
            }
        }

        // connection config
        if (config.cloudProductId.isNotBlank() && cloudCtrl != null) {
            if (config.cloudProductId.isBlank()) {
                throw IllegalArgumentException("productId can not be blank!")
            }
            // A missing cache entry and a cleared weak reference both give null. Either way a
            // fresh ConnectionConfigLogic is created and stored under the product id. For example,
            // a second run for product "p1" reuses the first instance as long as its reference has
            // not been cleared.
            val pair = ConnectionLogicCache.cache[config.cloudProductId]?.run {
                get()
            } ?: ConnectionConfigLogic().let {
                ConnectionLogicCache.cache[config.cloudProductId] = WeakReference(it)
                it
            }

            pair.let {
                // The instance is published as a HeyCenter service before it is bound to the
                // controller, together with the fallback config and the logger.
                HeyCenter.addService(ConnectionConfigLogic::class.java, it)
                it.setCloudConfigCtrl(cloudCtrl, fallbackConfig, netEventHandler)
            }

        }

        // timeouts config
        if (config.cloudProductId.isNotBlank() && cloudCtrl != null) {
            if (config.cloudProductId.isBlank()) {
                throw IllegalArgumentException("productId can not be blank!")
            }
            // Uses the same per-product weak-reference cache as the connection config.
            val pair = TimeoutsLogicCache.cache[config.cloudProductId]?.run {
                get()
            } ?: TimeoutsLogic().let {
                TimeoutsLogicCache.cache[config.cloudProductId] = WeakReference(it)
                it
            }

            pair.let {
                // The timeouts logic is registered as a service, then observes the controller with
                // the fallback config as backup input.
                HeyCenter.addService(TimeoutsLogic::class.java, it)
                it.observeCloudConfig(cloudCtrl, fallbackConfig, netEventHandler)
            }

        }

        // quic config
        if (config.cloudProductId.isNotBlank() && cloudCtrl != null) {
            if (config.cloudProductId.isBlank()) {
                throw IllegalArgumentException("productId can not be blank!")
            }
            // Same per-product cache. The QUIC logic also receives the app context when it starts
            // observing the controller.
            val pair = QuicConfigLogicCache.cache[config.cloudProductId]?.run {
                get()
            } ?: QuicConfigLogic().let {
                QuicConfigLogicCache.cache[config.cloudProductId] = WeakReference(it)
                it
            }

            pair.let {
                HeyCenter.addService(QuicConfigLogic::class.java, it)
                it.observeCloudConfig(cloudCtrl, config.context, netEventHandler)
            }

        }

        // gslbConfig
        if (config.cloudProductId.isNotBlank()) {
            // This block and the retry block test only the product id. A non-blank id is the same
            // condition under which cloudCtrl was assigned above.
            if (config.cloudProductId.isBlank()) {
                throw IllegalArgumentException("productId can not be blank!")
            }
            val pair = GslbLogicCache.cache[config.cloudProductId]?.run {
                get()
            } ?: GslbLogic().let {
                GslbLogicCache.cache[config.cloudProductId] = WeakReference(it)
                it
            }

            pair.let {
                // GSLB logic is not registered as a service. It is only bound to the controller
                // and the center.
                it.setCloudConfigCtrl(cloudCtrl!!, center)
            }

        }

        // retryConfig
        if (config.cloudProductId.isNotBlank()) {
            if (config.cloudProductId.isBlank()) {
                throw IllegalArgumentException("productId can not be blank!")
            }
            val pair = RetryLogicCache.cache[config.cloudProductId]?.run {
                get()
            } ?: RetryLogic().let {
                RetryLogicCache.cache[config.cloudProductId] = WeakReference(it)
                it
            }

            pair.let {
                // Retry logic is registered on this center instance with registerComponent, unlike
                // the static HeyCenter.addService calls above, and then observes the controller.
                center.registerComponent(RetryLogic::class.java, it)
                it.observeCloudConfig(cloudCtrl!!)
            }

        }

        // hubbleConfig
        if (config.cloudProductId.isNotBlank() && cloudCtrl != null) {
            if (config.cloudProductId.isBlank()) {
                throw IllegalArgumentException("productId can not be blank!")
            }
            val pair = HubbleLogicCache.cache[config.cloudProductId]?.run {
                get()
            } ?: HubbleConfigLogic().let {
                HubbleLogicCache.cache[config.cloudProductId] = WeakReference(it)
                it
            }

            pair.let {
                // Hubble logic follows the same registration pattern as retry, binding to both the
                // controller and the center.
                center.registerComponent(HubbleConfigLogic::class.java, it)
                it.setCloudConfigCtrl(cloudCtrl, center)
            }

        }

        // exception collection switch
        if (config.enableCollector) {
            // Exception collection starts only when enabled, using the statistics app id. It does
            // not depend on the cloud config controller.
            TrackException.instance(config.context, HttpStatHelper.APP_ID)
        }

    }

}
