/*
 * Sets up process-wide network state from a context and app config, and looks up hosts by request
 * type and region. init stores both in HostConfigStore and, once per process, derives device flags
 * (ROM version, brand and feature matches, region, overseas) into NetState. On every call it also
 * sets CloudNetLog's level, provider and enabled flag, then restores still-fresh cached host
 * configs from the "net_request" preferences into HostConfigStore.hostConfigs. The getHost methods
 * read configs through HostConfigStore, so lookups that depend on restored configs need init to
 * have run first.
 */
package com.platform.account.net

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import com.platform.usercenter.device.TextDecoder
import com.google.gson.Gson
import app.json2.TypeToken
import com.platform.account.net.app.AppConfig
import com.platform.account.net.log.CloudLogLevel
import com.platform.account.net.netrequest.bean.DynamicHostResponse
import com.platform.account.net.utils.AppUtils
import com.platform.account.net.utils.DeviceInfoUtil
import app.hostconfig.HostConfigManager2
import app.hostconfig.HostConfigStore
import app.params.FallbackParams
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import com.platform.account.base.utils.os.OSVersionUtil
import log.CloudNetLog
import com.jalrovik.log.LogProvider
import netstate.NetState
import app.config7.EncodedStrings

@Keep
class NetRequestManager private constructor() {

    /**
     * The holder object creates INSTANCE on first access, so getInstance always returns the same
     * manager.
     */
    object InstanceHolder {
        val INSTANCE = NetRequestManager()
    }

    companion object {
        private const val TAG = "NetRequestManager"

        @JvmStatic
        fun getInstance(): NetRequestManager = InstanceHolder.INSTANCE
    }

    /**
     * Both arguments must be non-null; otherwise nothing is stored and only an error is logged.
     * Device flags are computed only on the first successful call, while log settings and cached
     * host configs are applied again on every call.
     */
    fun init(context: Context?, appConfig: AppConfig?) {
        if (context != null && appConfig != null) {
            HostConfigStore.appContext = context
            HostConfigStore.appConfig = appConfig
            if (!NetState.initialized) {
                // The flag is set before the checks run, so later calls skip the whole block.
                NetState.initialized = true
                NetState.romVersion = OSVersionUtil.getOSVersionCode()
                val brandName = TextDecoder.decode("", 8)
                val brand = Build.BRAND
                // The brand matches when either Build.BRAND or the sub-brand system property
                // equals the decoded name, ignoring case.
                NetState.brandMatched = brandName.equals(brand, ignoreCase = true) ||
                    brandName.equals(
                        AppUtils.getSystemProperty("ro.product.brand.sub", TextDecoder.decode("", 8)),
                        ignoreCase = true
                    )
                val secondBrandName = TextDecoder.decode("", 8)
                val packageManager: PackageManager = context.packageManager
                // featureMatched is true when the system feature is present or the brand equals
                // either of the two names.
                NetState.featureMatched = packageManager.hasSystemFeature(EncodedStrings.decodeString("")) ||
                    secondBrandName.equals(brand, ignoreCase = true) || "Kepler".equals(brand, ignoreCase = true)
                NetState.regionMark = DeviceInfoUtil.getRegion()
                // This is true only when the region property equals "OverSeas" ignoring case; a
                // missing property returns the empty default and gives false.
                val isOverseasRegion =
                    "OverSeas".equals(AppUtils.getSystemProperty("persist.sys.oem.region", ""), ignoreCase = true)
                val romVersion = NetState.romVersion
                val regionMarkSet: Boolean
                val legacyMatched: Boolean
                // The check used depends on the version; every result is folded into the overseas flag
                if (romVersion > 18) {
                    // Above version 18 only the stored region mark decides, and the legacy checks
                    // are not run. For example, version 20 uses regionMark, version 12 uses the
                    // feature check, and version 5 uses the property check.
                    regionMarkSet = !"".equals(NetState.regionMark, ignoreCase = true)
                    legacyMatched = false
                } else {
                    // For versions 10 to 18 the system feature is checked, and for 9 or below a
                    // system property is compared; in both cases an overseas region property
                    // forces notMatched to false.
                    val notMatched = if (romVersion > 9) {
                        !context.packageManager.hasSystemFeature(EncodedStrings.decodeString("")) && !isOverseasRegion
                    } else {
                        !"".equals(AppUtils.getSystemProperty(EncodedStrings.decodeString(""), ""), ignoreCase = true) &&
                            !isOverseasRegion
                    }
                    legacyMatched = !notMatched
                    regionMarkSet = false
                }
                // Any one of the three flags is enough to mark the device as overseas.
                NetState.overseas = isOverseasRegion || legacyMatched || regionMarkSet
            }
            val logLevel: CloudLogLevel? = appConfig.logLevel
            val logProvider: LogProvider? = appConfig.logProvider
            CloudNetLog.logLevel = logLevel
            CloudNetLog.logger = logProvider
            // assertPanic is read from SystemProperties.getBoolean through reflection. Any
            // exception yields false, and the result becomes CloudNetLog.enabled.
            val assertPanic: Boolean
            if (TextUtils.isEmpty("persist.sys.assert.panic")) {
                Log.e("CloudSysPropertiesUtil", "getBoolean failed. param exception. return default = false")
                assertPanic = false
            } else {
                val paramTypes = arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE)
                val args = arrayOf<Any>("persist.sys.assert.panic", false)
                assertPanic =
                    if (!TextUtils.isEmpty("android.os.SystemProperties") && !TextUtils.isEmpty("getBoolean")) {
                        val classLoader = context.classLoader
                        try {
                            val clazz = classLoader.loadClass("android.os.SystemProperties")
                            val method: Method = clazz.getDeclaredMethod("getBoolean", *paramTypes)
                            method.isAccessible = true
                            // getBoolean is static, so reflection ignores the receiver passed to
                            // invoke, and the second argument is the default value.
                            method.invoke(clazz, *args) as Boolean
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("CloudSysPropertiesUtil", "getBooleanInvokeMethod")
                            false
                        }
                    } else {
                        Log.e(
                            "CloudSysPropertiesUtil",
                            "getBooleanInvokeMethod failed. param exception. return default = false"
                        )
                        false
                    }
            }
            CloudNetLog.enabled = assertPanic
            // Each preference key starting with "key_host_config_" holds a DynamicHostResponse as
            // JSON, and the text after that prefix names the request type.
            for (entry in HostConfigStore.appContext.getSharedPreferences("net_request", Context.MODE_PRIVATE).all.entries) {
                if (entry.key != null && entry.key.startsWith("key_host_config_")) {
                    // substring(16) removes the 16-character prefix, so "key_host_config_login"
                    // gives "login".
                    val requestType = entry.key.substring(16)
                    val content = entry.value as String?
                    if (TextUtils.isEmpty(content)) {
                        CloudNetLog.debug("HostConfigManager", "init, hostConfigContent is null or empty")
                        continue
                    }
                    val gson = Gson()
                    val type: Type = object : TypeToken<DynamicHostResponse>() {}.type
                    var response: DynamicHostResponse? = null
                    try {
                        // A parse failure is logged and then handled the same way as a null
                        // response, which skips the entry.
                        response = gson.fromJson<DynamicHostResponse>(content, type)
                    } catch (e: Exception) {
                        CloudNetLog.debug("HostConfigManager", "init, exception = ${e.message}")
                    }
                    if (response == null) {
                        CloudNetLog.debug("HostConfigManager", "init, dynamicHost is null")
                        continue
                    }
                    val appContext = HostConfigStore.appContext
                    val preSuccessTimeKey = "key_pre_success_time_$requestType"
                    val preSuccessTime = appContext.getSharedPreferences("net_request", Context.MODE_PRIVATE).getLong(preSuccessTimeKey, 0L)
                    // This is the age in whole seconds since the last recorded success. A missing
                    // timestamp defaults to 0, which makes the age very large, so the config
                    // counts as expired.
                    val intervalInSecond = (System.currentTimeMillis() - preSuccessTime) / 1000L
                    CloudNetLog.debug("HostConfigManager", "init, currentTimeMillis is: ${System.currentTimeMillis()}")
                    CloudNetLog.debug("HostConfigManager", "init, preSuccessTimeMillis is: $preSuccessTime")
                    CloudNetLog.debug("HostConfigManager", "init, intervalInSecond is: $intervalInSecond")
                    // refreshInterval is taken as minutes, so a value of 30 allows 1800 seconds,
                    // and exactly 1800 still counts as fresh. Expired entries are only logged and
                    // are not loaded.
                    if (intervalInSecond <= response.refreshInterval * 60L) {
                        CloudNetLog.debug("HostConfigManager", "init, dynamic host is not expired")
                        if (TextUtils.isEmpty(response.countryDomainMapping)) {
                            CloudNetLog.debug(
                                "HostConfigManager",
                                "init, dynamicHost.getCountryDomainMapping() is null or empty"
                            )
                            continue
                        }
                        // Only fresh entries with a non-empty countryDomainMapping are converted.
                        // A non-null result replaces any existing entry for the same request type
                        // in the shared map.
                        val hostConfig = HostConfigManager2.createHostConfig(response, preSuccessTime)
                        if (hostConfig != null) {
                            if (requestType != null) {
                                (HostConfigStore.hostConfigs as ConcurrentHashMap<String, FallbackParams>)[requestType] =
                                    hostConfig
                                continue
                            }
                            CloudNetLog.warn("AppContext", "baseUrl or hostConfig is null")
                        }
                        continue
                    }
                    CloudNetLog.debug("HostConfigManager", "init, dynamic host is expired")
                }
            }
            return
        }
        Log.e(TAG, "context or appConfig is null")
    }

    /**
     * A null argument is ignored, so the previously stored config stays in place.
     */
    fun setAppConfig(appConfig: AppConfig?) {
        if (appConfig != null) {
            HostConfigStore.appConfig = appConfig
        }
    }

    fun getAppConfig(): AppConfig? = HostConfigStore.appConfig

    /**
     * This returns the "default" entry of the request type's config, or null when there is no
     * config or no such entry.
     */
    fun getDefaultHost(requestType: String?): String? {
        val hostConfig = HostConfigStore.getHostConfig(requestType) ?: return null
        return hostConfig.values["default"]
    }

    /**
     * The configured region is used when it is non-empty; otherwise the lookup falls back to the
     * default host.
     */
    fun getHostByCurrentRegion(requestType: String?): String? {
        val appConfig = HostConfigStore.appConfig
        if (appConfig != null && !TextUtils.isEmpty(appConfig.region)) {
            return getHostByRegion(requestType, appConfig.region)
        }
        return getDefaultHost(requestType)
    }

    /**
     * This returns null when the request type has no config. An empty region goes straight to the
     * "default" entry; otherwise "default" is passed to findValue as its second argument.
     */
    fun getHostByRegion(requestType: String?, region: String?): String? {
        val hostConfig = HostConfigStore.getHostConfig(requestType) ?: return null
        if (TextUtils.isEmpty(region)) {
            return getDefaultHost(requestType)
        }
        return hostConfig.findValue(region, "default")
    }

    /**
     * This behaves like the two-argument overload, except that the caller supplies the second
     * argument given to findValue instead of "default".
     */
    fun getHostByRegion(requestType: String?, region: String?, defaultRegion: String?): String? {
        val hostConfig = HostConfigStore.getHostConfig(requestType) ?: return null
        if (TextUtils.isEmpty(region)) {
            return getDefaultHost(requestType)
        }
        return hostConfig.findValue(region, defaultRegion)
    }
}
