/*
 * Gathers device, locale and app facts for the account network code. Most values are system
 * properties read through AppUtils.getSystemProperty with a default, and several methods choose
 * the key or the approach by OSVersionUtil.getOSVersionCode(). Only the device name is cached,
 * after a successful reflective lookup. Failures are logged via CloudNetLog and replaced by "",
 * false or 0.
 */
package com.platform.account.net.utils

import android.content.Context
import android.text.TextUtils
import appevents.LogUtil2
import com.platform.account.net.exception.ReflectException
import netstate.NetState
import app.hostconfig.HostConfigStore
import log.CloudNetLog
import app.config7.EncodedStrings
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URLEncoder
import java.util.Locale
import java.util.Objects
import com.platform.account.base.utils.os.OSVersionUtil

object DeviceInfoUtil {
    /**
     * Cache for getDeviceName; a null or empty value makes the next call look the name up again.
     */
    @JvmField
    var deviceName: String? = null

    // Screen size and the product name and OTA version system properties, kept after the first lookup
    @JvmField
    var screenHeight: Int = 0

    @JvmField
    var screenWidth: Int = 0

    @JvmField
    var osProductName: String? = null

    @JvmField
    var osOtaVersion: String? = null

    /**
     * The key and default depend on OS version code 22: "" at or above it, "CN" below it. A null
     * result becomes "", and "OC" in any case becomes "CN".
     */
    @JvmStatic
    fun getRegion(): String {
        val region: String
        region = if (OSVersionUtil.getOSVersionCode() >= 22) {
            AppUtils.getSystemProperty(EncodedStrings.decodeString("xmz{a{|&{q{&gxd}{&zmoagf"), "").orEmpty()
        } else {
            AppUtils.getSystemProperty(EncodedStrings.decodeString("xmz{a{|&{q{&gxxg&zmoagf"), "CN").orEmpty()
        }
        return if ("OC".equals(region, ignoreCase = true)) "CN" else region
    }

    /**
     * A non-empty cache is returned as is. Otherwise the name comes from getDeviceName on
     * DeviceInfoConstants.DEVICE_INFO_CLASS via Reflector, is passed to LogUtil2.truncate with 100
     * and is cached. Failures return "" without caching, so the next call retries.
     */
    @JvmStatic
    fun getDeviceName(context: Context?): String? {
        if (!TextUtils.isEmpty(deviceName)) {
            return deviceName
        }
        return try {
            // The device name is read via reflection and cached
            val clazz: Class<*> = try {
                Class.forName(DeviceInfoConstants.DEVICE_INFO_CLASS)
            } catch (e: Exception) {
                throw ReflectException(e)
            }
            deviceName = LogUtil2.truncate(Reflector(clazz).call("getDeviceName", context).result as String?, 100)
            deviceName
        } catch (e: Exception) {
            CloudNetLog.error("UCDeviceInfoUtil", e.toString())
            ""
        }
    }

    /**
     * The default is "en-US" or "zh-CN", chosen by NetState.isPreferEnglish. From OS version code
     * 24, the oplus resource language_values_exam replaces it when found. Below 24 the default
     * Locale is used: "id-ID" becomes "in-ID", and a locale without a country, such as "fr", gives
     * "fr-".
     */
    @JvmStatic
    fun getLanguageTag(): String? {
        val isPreferEnglish = NetState.isPreferEnglish
        var result: String? = if (isPreferEnglish) "en-US" else "zh-CN"
        if (OSVersionUtil.getOSVersionCode() >= 24) {
            val context = HostConfigStore.appContext
            // This check sits outside the try, so a null context throws instead of keeping the
            // default.
            Objects.requireNonNull(context, "context is null.")
            try {
                val languageValues = context.resources.getIdentifier("language_values_exam", "string", "oplus")
                if (languageValues != 0) {
                    result = HostConfigStore.appContext.resources.getString(languageValues)
                }
            } catch (e: Exception) {
                CloudNetLog.error("UCDeviceInfoUtil", e.toString())
            }
        } else {
            val localeLanguage = Locale.getDefault().toLanguageTag()
            result = if ("id-ID".equals(localeLanguage, ignoreCase = true)) {
                "in-ID"
            } else {
                Locale.forLanguageTag(localeLanguage).run { language + "-" + country }
            }
        }
        CloudNetLog.error("UCDeviceInfoUtil", "languageTag:$result")
        return result
    }

    /**
     * The key is chosen by OS version code 24, with default "CN". An empty or null result falls
     * back to a second property. "OC" in any case becomes "CN" on either path.
     */
    @JvmStatic
    fun getCountry(): String? {
        val countryKey = if (OSVersionUtil.getOSVersionCode() >= 24) {
            DeviceInfoConstants.KEY_COUNTRY_V24
        } else {
            DeviceInfoConstants.KEY_COUNTRY
        }
        var country = AppUtils.getSystemProperty(countryKey, "CN")
        if (TextUtils.isEmpty(country)) {
            country = AppUtils.getSystemProperty(EncodedStrings.decodeString("zg&gxxg&in|mz{idm&zmoagf"), "CN")
            // sp is empty and field is OC
            if ("OC".equals(country, ignoreCase = true)) {
                return "CN" // oc treated as CN
            }
        } else if ("OC".equals(country, ignoreCase = true)) {
            return "CN"
        }
        return country
    }

    /**
     * Null gives "0". After newlines are removed, any character below 0x20 or from 0x7F up makes
     * the whole string URL-encoded as UTF-8. For example, "a bé" becomes "a+b%C3%A9", while "a b"
     * is returned unchanged.
     */
    fun encodeNonAsciiText(originalString: String?): String? {
        val originalData = originalString ?: return "0"
        var result = originalData.replace("\n", "")
        result.forEach {
            // Control or non-ASCII characters cause the whole string to be URL-encoded
            if (it <= '\u001f' || it >= '\u007f') {
                try {
                    return URLEncoder.encode(result, "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    CloudNetLog.error("UCDeviceInfoUtil", e.toString())
                }
            }
        }
        return result
    }

    /**
     * Calls the feature manager's static getInstance and then hasFeature by reflection. Any
     * failure, including a missing class, is logged and gives false.
     */
    @JvmStatic
    fun isFeatureSupported(feature: String?): Boolean {
        return try {
            val classType = Class.forName("com.oplus.content.OplusFeatureConfigManager")
            val getInstance: Method = classType.getMethod("getInstance")
            getInstance.isAccessible = true
            val instance = getInstance.invoke(classType)
            val hasFeature: Method = classType.getMethod("hasFeature", String::class.java)
            hasFeature.isAccessible = true
            hasFeature.invoke(classType.cast(instance), feature) as Boolean
        } catch (exception: Exception) {
            CloudNetLog.error("UCDeviceInfoUtil", exception.toString())
            false
        }
    }

    /** "Watch", "foldPhone" or "Mobile"; a tablet's type text is hidden (blank), as in the web view's user agent. */
    @JvmStatic
    fun getHardwareType(context: Context): String {
        val packageManager = context.packageManager
        // The 600dp check comes before the hinge check, so an unfolded foldable at 600dp or wider
        // reports "", not "foldPhone".
        return when {
            packageManager.hasSystemFeature("android.hardware.type.watch") -> "Watch"
            context.resources.configuration.smallestScreenWidthDp >= 600 -> ""
            packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle") -> "foldPhone"
            else -> "Mobile"
        }
    }

    @JvmStatic
    fun getOsVersionCode(): Int = OSVersionUtil.getOSVersionCode()

    /** The ROM's display version (ro.build.display.id). */
    @JvmStatic
    fun getRomVersion(): String? = AppUtils.getSystemProperty("ro.build.display.id", "")

    /** The market name of the device, or its model when none is set. */
    @JvmStatic
    fun getMarketName(): String? {
        val marketName = AppUtils.getSystemProperty("ro.product.marketname", "")
        return if (TextUtils.isEmpty(marketName)) android.os.Build.MODEL else marketName
    }

    /** The account app is this app: its package and version code. */
    @JvmStatic
    fun getAcPackage(context: Context): String = context.packageName

    /**
     * Returns the same version code as getHostVersion, as a Long instead of a String, and 0 when
     * the lookup fails.
     */
    @JvmStatic
    fun getAcVersion(context: Context): Long = getVersionCode(context, context.packageName)

    /** The app the requests are made for: also this app. */
    @JvmStatic
    fun getHostPackage(context: Context): String = context.packageName

    @JvmStatic
    fun getHostVersion(context: Context): String = getVersionCode(context, context.packageName).toString()

    /**
     * Any exception, such as an unknown package, is logged and gives 0.
     */
    private fun getVersionCode(context: Context, packageName: String): Long {
        return try {
            context.packageManager.getPackageInfo(packageName, 0).longVersionCode
        } catch (e: Exception) {
            CloudNetLog.error("UCDeviceInfoUtil", e.toString())
            0L
        }
    }
}
