/*
 * Supplies app, device and identity values to the cloud SDK. The package name and version come
 * from PackageManager, and the version name and code are cached in static fields after the first
 * successful lookup. OS, region, token and identifier values come from the IDeviceInfoProvider
 * held in CloudSdkManager's config. When no provider is set, each of these falls back to a fixed
 * default such as "", "V1.0.0", "CN", true or false. Model, brand, locale and user id are read
 * directly from Build, Locale and Process.
 */
package com.heytap.cloudsdk.utlis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.UserManager;
import android.text.TextUtils;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.apis.IDeviceInfoProvider;

import java.util.Locale;

public class CloudAppDeviceInfoUtil {

    private static final String TAG = "CloudAppDeviceInfoUtil";

    /**
     * Width of each user's UID block; dividing a UID by it yields the user id, e.g. uid 1010123 /
     * 100000 = 10 and uid 10123 gives 0.
     */
    private static final int CLOUD_PER_USER_RANGE = 100000;

    private static final String CONTRY_CODE_CN = "CN";
    private static final String CONTRY_CODE_OC = "OC";

    private static String OS_ROM_VERSION;
    private static String OS_OTA_VERSION;
    /**
     * The version caches are only reused when non-empty, so a failed lookup, which leaves them
     * unset, is retried on the next call.
     */
    private static String APP_VERSION_NAME;
    private static String APP_VERSION_CODE;
    private static String USER_SELECTED_REGION;
    private static String REGION = "";

    /**
     * 获取应用包名
     *
     * @param context
     * @return
     */
    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取应用版本名称
     *
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        if (!TextUtils.isEmpty(APP_VERSION_NAME)) {
            return APP_VERSION_NAME;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a null versionName into "null", which is non-empty and so stays
            // cached.
            APP_VERSION_NAME = String.valueOf(pkgInfo.versionName);
            return APP_VERSION_NAME;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed; the caller gets "" and the cache stays empty.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取应用版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersionCode(Context context) {
        if (!TextUtils.isEmpty(APP_VERSION_CODE)) {
            return APP_VERSION_CODE;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // API 28 added getLongVersionCode, which also carries the major version in its high 32
            // bits; older releases only have the int versionCode.
            if (Build.VERSION.SDK_INT >= 28) {
                APP_VERSION_CODE = String.valueOf(pkgInfo.getLongVersionCode());
                return APP_VERSION_CODE;
            }
            APP_VERSION_CODE = String.valueOf(pkgInfo.versionCode);
            return APP_VERSION_CODE;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取ota版本号
     *
     * @return
     */
    public static String getOsOtaVersion() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().getRomBuildOtaVersion();
        } else {
            return "";
        }
    }

    /**
     * 获取rom版本号
     *
     * @return
     */
    public static String getOsRomVersion() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().getOsVersion();
        } else {
            return "V1.0.0";
        }
    }

    /** 获取Android 版本 */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * openID 由 GUID 与当前系统用户 ID 拼接而成
     */
    public static String getOpenId() {
        // Joins the parts with dashes; for example, GUID g under uid 1010123 gives "OPENID-g-10".
        return "OPENID-" + getGUID() + "-" +getCurrentSystemUserId();
    }

    /**
     * 获取当前系统用户 ID
     * @return
     */
    public static int getCurrentSystemUserId() {
        // Integer division discards the app-specific part of the UID and keeps the user index.
        int systemUserId = Process.myUid() / CLOUD_PER_USER_RANGE;
        CloudLogUtil.i(TAG, "getCurrentSystemUserId() systemUserId = " + systemUserId);
        return systemUserId;
    }

    public static String getDeviceSystemType() {
        // ColorOS maps to "2" and anything else to "1"; with no provider isColorOs reports true,
        // so the result is "2".
        return isColorOs() ? SYSTEM_TYPE.SHOW_TYPE_OP : SYSTEM_TYPE.SYSTEM_TYPE_OPL;
    }

    public static String getDUID() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().getDuid();
        } else {
            return "";
        }
    }

    public static String getOUID() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().getOuid();
        } else {
            return "";
        }
    }

    public static boolean isSystemUser(Context context) {
        // UserManager.isSystemUser exists only from API 23, so older releases are assumed to be
        // running as the system user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UserManager um = (UserManager) context.getSystemService(Context.USER_SERVICE);
            return um.isSystemUser();
        } else {
            return true;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceLocaleLanguage() {
        // Joins language and country with an underscore, e.g. "zh_CN"; a locale without a country
        // gives a trailing underscore such as "en_".
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    public static String getDeviceLanguageTag() {
        // Gives a BCP 47 tag with a hyphen, e.g. "zh-CN", unlike the underscore form above.
        return Locale.getDefault().toLanguageTag();
    }

    /** 判断是否是 ColorOS 系统 */
    public static boolean isColorOs() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().isColorOs();
        }
        return true;
    }

    public static boolean isRed() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().isRed();
        }
        return false;
    }

    public static boolean isExp() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().isExp();
        }
        return false;
    }

    /** 是否是平板 */
    public static boolean isPad() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().isPad();
        }
        return false;
    }

    /**
     * 获取地区标记,例如 cn 代表中国
     */
    public static String getDeviceRegionMark() {
        if (getDeviceInfoProvider() != null) {
            // Uppercased, so a provider that returns "cn" still yields "CN", matching the
            // fallback.
            return getDeviceInfoProvider().getRegionMark().toUpperCase();
        } else {
            return "CN".toUpperCase();
        }
    }

    /**
     * 获取token
     *
     */
    public static String getToken() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().getToken();
        } else {
            return "";
        }
    }

    /**
     * 当前用户选中的地区
     */
    public static String getUserSelectedRegion() {
        if (getDeviceInfoProvider() != null) {
            // Same uppercase normalisation as getDeviceRegionMark, so both can be compared to "CN"
            // directly.
            return getDeviceInfoProvider().getCurRegion().toUpperCase();
        } else {
            return "CN".toUpperCase();
        }
    }

    public static String getGUID() {
        if (getDeviceInfoProvider() != null) {
            return getDeviceInfoProvider().getGuid();
        } else {
            return "";
        }
    }

    /**
     * Read from the config on every call and not cached, so replacing the provider takes effect at
     * once.
     */
    private static IDeviceInfoProvider getDeviceInfoProvider() {
        return CloudSdkManager.getConfig().getDeviceInfoProvider();
    }

    /**
     * Values returned by getDeviceSystemType.
     */
    public static class SYSTEM_TYPE {
        public static final String SYSTEM_TYPE_OPL = "1";
        public static final String SHOW_TYPE_OP = "2";
    }
}
