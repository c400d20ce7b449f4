/*
 * Sets up one of two statistics backends and sends common events through whichever one came up.
 * init tries the TrackApi path first and falls back to NearMeStatistics only if initState is still
 * -1. Each path first probes for its library with Class.forName, so a missing library only logs an
 * error. initState records the outcome, and onCommon2 and updateOpenId branch on it.
 */
package com.heytap.msp.sdk.brand.common

import android.app.Application
import android.content.Context
import com.heytap.statistics.NearMeStatistics
import com.oplus.nearx.track.TrackApi
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

object StatisticsHelper {
    private val tag = "f"

    /**
     * -1 means no backend, 2 means NearMeStatistics and 3 means TrackApi; both open-id handling
     * and event routing read it.
     */
    private var initState = AtomicInteger(-1)


    @JvmStatic
    fun init(context: Context) {
        initV3(context)
        if (initState.get() == -1) {
            initV2(context)
        }
    }

    private fun initV2(context: Context) {
        try {
            // Only ClassNotFoundException is caught; any other exception from the setup propagates
            // out of init and leaves initState unchanged.
            Class.forName(
                DnsRequest.decodeText(
                    "Y29tLmhleXRhcC5zdGF0aXN0aWNzLk5lYXJNZVN0YXRpc3RpY3M="
                )
            )
            NearMeStatistics.initStatistics(context)
            // setOpenId is registered as a callback with DnsResponse instead of being called here.
            DnsResponse.getInstance().register { setOpenId(context) }
            initState.set(2)

        } catch (e: ClassNotFoundException) {
            ServerHostSources.error(tag, "statistics v2 init fail")
        }

    }

    private fun initV3(context: Context) {
        try {
            Class.forName(
                DnsRequest.decodeText(
                    "Y29tLm9wbHVzLm5lYXJ4LnRyYWNrLlRyYWNrQXBp"
                )
            )
            val overseas = DnsRequest.isOverseas()
            val region = DnsRequest.getRegionCode(overseas)
            ServerHostSources.debug(tag , "Statistics init ,region = $region")
            val config = TrackApi.Config.Builder(region).apply {
                enableLog = false
                enableUpload = true
            }.build()
            TrackApi.init(context.applicationContext as Application, config)
            val traceConfig =
                TrackApi.AppConfig.Builder("YOUR_APP_ID", "YOUR_APP_SECRET").build()
            TrackApi.getInstance(108000L).setAppConfig(traceConfig)
            // The custom client id is set only outside overseas regions.
            if (!overseas) {
                TrackApi.getInstance(108000L).setCustomClientId(DnsRequest.getCustomClientId(context))
            }
            // This is set last, so state 3 means every step above completed.
            initState.set(3)

        } catch (e: ClassNotFoundException) {
            ServerHostSources.error(tag, "statistics v3 init fail")
        }

    }

    private fun setOpenId(context: Context) {
        NearMeStatistics.setOpenId(context, DnsRequest.getCustomClientId(context), "", DnsRequest.getCustomClientId(context))
    }

    @JvmStatic
    fun reportBrandIntercept(context: Context) {
        try {
            ServerHostSources.debug("StatHelper", "onBrandIntercept report")
            onCommon2(context, "MSP_REGULATE", "msp_brand_intercept")
        } catch (throwable: Throwable) {
            ServerHostSources.error("StatHelper", throwable.message)
        }
    }

    @JvmStatic
    fun updateOpenId(context: Context) {
        // Only the NearMeStatistics backend takes an open id; under TrackApi, or with no backend,
        // this does nothing.
        if (initState.get() == 2) {
            setOpenId(context)
        }
    }

    @JvmStatic
    fun onCommon2(context: Context, loggerTag: String, eventId: String) {
        // Events are dropped before init and when both backends failed.
        if (initState.get() == -1) {
            return
        }
        try {

            val map = HashMap<String, String>(20)
            map["app_package"] = DnsRequest.getPackageName(context)
            map["brand"] = DnsRequest.getBrand()
            map["msp_version"] = "msp_1.0.1"
            map["app_version"] = "msp_" + DnsRequest.getAppVersion(context)
            map["os_version"] = DnsRequest.getOsVersion()
            map["model"] = DnsRequest.getModel()
            // The same map and ids go to whichever backend initState names; the NearMeStatistics
            // call also passes a fixed event code.
            if (initState.get() == 3) {
                TrackApi.getInstance(108000L).track(loggerTag, eventId, map)
            } else if (initState.get() == 2) {
                NearMeStatistics.onCommon(context, 108000, loggerTag, "110001", map)
            }
            // the message is built only when the logger asks for it
            ServerHostSources.debug(tag) { buildCommonLogTag(loggerTag, eventId) }
        } catch (e: Exception) {
            // Only the exception class name is logged, not its message.
            ServerHostSources.error(
                tag,
                "StatisticsUtil onCommon Exception" + e.javaClass.name
            )
        }
    }

    private  fun buildCommonLogTag(loggerTag: String, eventId: String): String {
        val trackLogTag = StringBuilder()
        trackLogTag.append("Statistics onCommon() logTag:\n")
        trackLogTag.append(loggerTag)
        trackLogTag.append(",eventId:")
        trackLogTag.append(eventId)
        return trackLogTag.toString()
    }
}
