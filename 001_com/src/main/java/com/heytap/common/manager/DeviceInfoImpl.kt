/*
 * Answers the HTTP DNS engine's questions about the device from Android system services and
 * registered providers. Each getter reads afresh on every call. A failure to reach the telephony
 * or connectivity service becomes an empty string or "none" rather than an exception.
 */
package com.heytap.common.manager

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.heytap.common.Logger
import service.DeviceInfo2
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Device facts for the HTTP DNS engine. The device group (adg) is the TAP-GSLB-KEY given by the
 * first provider that has one.
 */
class DeviceInfoImpl(
    private val context: Context,
    private val logger: Logger,
    private val heyTapId: String,
    private val allUseGlsbKey: Boolean,
    private val prefs: SharedPreferences
) : DeviceInfo2 {
    /**
     * Copy-on-write, so providers can be added while getAdg iterates. The order of addition is the
     * order in which they are asked.
     */
    private val providers = CopyOnWriteArrayList<() -> String>()

    override fun addProvider(provider: () -> String) {
        providers.add(provider)
    }

    /**
     * Providers are called lazily in order, and the scan stops at the first non-empty key. For
     * example, providers returning "", then "k1", then "k2" give "k1", and the third is never
     * called. With no providers, or all empty, the result is "".
     */
    override fun getAdg(): String =
        providers.asSequence().map { it() }.firstOrNull { it.isNotEmpty() } ?: ""

    override fun getCarrier(): String = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator ?: ""
    } catch (t: Throwable) {
        logger.w("DeviceInfo", "carrier unknown", t)
        ""
    }

    override fun region(): String = Locale.getDefault().country

    override fun statNetworkInfo(): String = networkType(context)

    companion object {
        /** The network the device is on: "wifi", "mobile" or "none". */
        @Suppress("DEPRECATION")
        fun networkType(context: Context): String {
            val info = try {
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
            } catch (t: Throwable) {
                null
            }
            // A missing service, a failed lookup or a disconnected network all count as "none".
            // Every connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
            return when {
                info == null || !info.isConnected -> "none"
                info.type == ConnectivityManager.TYPE_WIFI -> "wifi"
                else -> "mobile"
            }
        }
    }
}
