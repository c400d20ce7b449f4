/*
 * Bundles the context, logger, preferences, device info and IO executor shared by HttpDns
 * components. It also keeps the TAP-GSLB-KEY value in both a shared header cache and
 * SharedPreferences, and the constructor registers a device-info provider that reads this key. It
 * builds the GSLB command-version header from per-host version numbers in preferences.
 */
package com.heytap.httpdns.env

import android.content.Context
import android.content.SharedPreferences
import com.heytap.httpdns.HttpDnsCore
import common.Cache
import com.heytap.common.Logger
import service.DeviceInfo2
import java.util.concurrent.ExecutorService

/**
 * Hosts persisted device state shared across HttpDns components.
 */
class DeviceResource(
    val context: Context,
    val logger: Logger,
    val prefs: SharedPreferences,
    val deviceInfo: DeviceInfo2,
    val ioExecutor: ExecutorService
) {
    private val tag = "DeviceResource"

    init {
        deviceInfo.addProvider {
            getTapGslbKey()
        }
    }

    fun saveTapGslbKey(value: String?) {
        // Null or empty values are dropped, so a stored key is never cleared through this method.
        if (value.isNullOrEmpty()) {
            return
        }
        logger.d(tag, "saveTapGslbKey value:$value")
        val oldValue = getTapGslbKey()
        // Nothing is written when the value is unchanged. Otherwise the in-memory entry is updated
        // first, then the preference is committed synchronously.
        if (value != oldValue) {
            headerCache?.memoryCache()?.put("TAP-GSLB-KEY", listOf(value))
            prefs.edit()?.run {
                putString("TAP-GSLB-KEY", value)
                commit()
            }
        }
    }

    fun getTapGslbKey(): String {
        // On a cache load the loader reads the key from preferences. It yields an empty list when
        // the key is absent, and the method then returns "".
        val headers = headerCache?.withLoader {
            prefs.getString("TAP-GSLB-KEY", null)?.let { listOf(it) } ?: emptyList()
        }?.forKey("TAP-GSLB-KEY")?.get()
        return if (headers.isNullOrEmpty()) "" else headers[0]
    }

    /**
     * The TAP-GSLB header sent to a server at [url]: the global and the host's GSLB command
     * versions stored by GslbCommandHandler, "global,host" (0 when none).
     */
    fun getCmdVersionHeader(url: String): String {
        val host = try {
            java.net.URL(url).host
        } catch (e: Exception) {
            url
        }
        val global = prefs.getLong("gslb_cmd_ver_global", 0)
        val hostVersion = prefs.getLong("gslb_cmd_ver_host_$host", 0)
        return "$global,$hostVersion"
    }

    /**
     * The cache is nullable, and every access uses safe calls, so a null cache means no caching
     * and no stored key is returned.
     */
    private val headerCache: Cache<String>? by lazy {
        HttpDnsCore.getHeaderCache(ioExecutor)
    }
}
