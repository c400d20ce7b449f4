/*
 * Reports locale, region, network, SIM operator, build and environment facts for the device,
 * reading Locale, Build, system services and static flags of UCRuntimeEnvironment. Null contexts
 * and missing services give empty strings rather than exceptions.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

import java.net.URLEncoder;
import java.util.Locale;

public class UCDeviceInfoUtil {

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurRegion() {
        String country = Locale.getDefault().getCountry();
        // Falls back to CN when the default locale carries no country, e.g. a bare "en" locale.
        return TextUtils.isEmpty(country) ? "CN" : country;
    }

    public static String getRegionMark() {
        return UCRuntimeEnvironment.regionMark;
    }

    public static String getFoldMode(Context context) {
        // Returns the text 0 for any context.
        return "0";
    }

    public static String getOperators(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty when there is no telephony service or no operator name.
        return tm == null || tm.getSimOperatorName() == null ? "" : tm.getSimOperatorName();
    }

    public static String getNetworkName(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Empty unless there is an active, connected network; otherwise its type name, such as
        // WIFI or MOBILE.
        return info == null || !info.isConnected() || info.getTypeName() == null ? "" : info.getTypeName();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceId(Context context) {
        // Returns an empty string for any context.
        return "";
    }

    public static String getOSIMEI(Context context) {
        return "";
    }

    public static String getRomBuildOtaVersion() {
        return Build.DISPLAY;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getValueEncoded(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Newlines are stripped before URL encoding as UTF-8, so a space becomes + and "a\nb
            // c" becomes "ab+c"; if encoding fails, the raw value comes back with its newlines.
            return URLEncoder.encode(value.replace("\n", ""), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static boolean isRed(Context context) {
        // Reads the static flag; the context is not used.
        return UCRuntimeEnvironment.isRed;
    }

    public static boolean isOrange() {
        return UCRuntimeEnvironment.isOrange;
    }
}
