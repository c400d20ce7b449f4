/*
 * Reads device and system facts such as brand, OS and build versions, region, language, free
 * storage, Wi-Fi SSID and fold, tablet and sell-mode flags. Most lookups go through
 * getSystemProperty, which fetches the hidden SystemProperties getter by reflection once, caches
 * it, and returns the supplied default on any failure. Several methods branch on
 * SdkVersionUtil.getSystemSdkVersion, which yields 0 when its lookup fails, so a failed lookup
 * takes the oldest branch. Static mutable state is the cached getter and the SSID throttle pair,
 * and the SSID pair is updated without locking. isOverseas and isInInstructionsCountry combine
 * several of these lookups with the app context and config held by ProviderRouter.
 */
package app.common.io;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.oplus.content.OplusFeatureConfigManager;
import com.platform.account.base.permission.AcPermissionsManager;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import account.nearlog.LogUtil2;
import app.component.ProviderRouter;
import app.config.ConfigRepository;
import app.config7.EncodedStrings;
import app.env.PackageUtils;
import app.json2.TypeToken;
import app.util4.StringUtils;

public class DeviceInfo2 {
    /**
     * Start in milliseconds of the current 3-second SSID throttle window; getWifiSsid reads and
     * resets it.
     */
    public static long lastSsidQueryTime;
    /**
     * Last SSID returned while inside the throttle window; it keeps the placeholder until a read
     * succeeds.
     */
    public static String ssid = "<unknown ssid>";

    /**
     * Declared volatile so the double-checked locking in getSystemProperty publishes the looked-up
     * Method safely to other threads.
     */
    public static volatile Method systemPropertiesGetter;
    public static String cachedSystemLocale = null;

    /**
     * Brand tests run in order: the primary brand wins over a system device, and anything else
     * gets the default product name.
     */
    public static String getProductName(Context ctx) {
        return isPrimaryBrand() ? EncodedStrings.getPrimaryBrand() : isSystemDevice(ctx) ? EncodedStrings.decodeString("") : EncodedStrings.getDefaultProductName();
    }

    public static String getRomVersion() {
        String value = SdkVersionUtil.getSystemSdkVersion() >= 22 ?
                        getSystemProperty(EncodedStrings.decodeString(""), "") :
                        getSystemProperty(EncodedStrings.decodeString(""), "");
        return "".equalsIgnoreCase(value) ? "" : value;
    }

    /**
     * A missing setting and a failed read both yield an empty string, never null.
     */
    public static String getFoldingMode(Context ctx) {
        String foldingMode = null;
        try {
            foldingMode = Settings.Global.getString(ctx.getContentResolver(), "oplus_system_folding_mode");
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("", e);
        }
        return foldingMode == null ? "" : foldingMode;
    }

    /**
     * Only the first 15 characters are URL-encoded as UTF-8, so "abcdefghijklmnopq" becomes
     * "abcdefghijklmno". Because truncation happens before encoding, escapes can make the result
     * longer than 15, for example a space becomes "+". Null, empty input and an encoding failure
     * all give "".
     */
    public static String encodeTruncated(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        if (value.length() > 15) {
            value = value.substring(0, 15);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("", e);
            return "";
        }
    }

    /**
     * Only the language subtag of the default locale is returned, so en-US gives "en".
     */
    public static String getLanguage2() {
        Locale l = Locale.getDefault();
        return l.getLanguage();
    }

    /**
     * At system SDK 24 or above, the value comes from a named string resource looked up by
     * getIdentifier in a system resource package. The initial value stays when the id is 0 or the
     * lookup throws. Below 24, it is rebuilt from the default locale as language-country.
     */
    public static String getLanguageTag(Context ctx) {
        String languageTag = isOverseas() ? "" : "";
        if (SdkVersionUtil.getSystemSdkVersion() >= 24) {
            // The null check only applies on this branch; below 24 the context is never touched.
            Objects.requireNonNull(ctx, "context is null.");
            try {
                int resourceId = ctx.getResources().getIdentifier("language_values_exam", "string", "oplus");
                if (resourceId != 0) {
                    languageTag = ctx.getResources().getString(resourceId);
                }
            } catch (Exception e) {
                LogUtil2.logExceptionTagged("", e);
            }
        } else {
            Locale l = Locale.getDefault();
            String langTag = l.toLanguageTag();
            if ("".equalsIgnoreCase(langTag)) {
                languageTag = "";
            } else {
                // The round trip drops script and variant subtags, so "zh-Hans-CN" becomes
                // "zh-CN".
                Locale lobj = Locale.forLanguageTag(langTag);
                languageTag = lobj.getLanguage() + "-" + lobj.getCountry();
            }
        }
        LogUtil2.logVerboseTagged("", "languageTag:" + languageTag);
        return languageTag;
    }

    /**
     * Reads a first system property and, if it comes back empty, a second one; both keys come from
     * EncodedStrings.
     */
    public static String getRegionProperty() {
        String r = getSystemProperty(EncodedStrings.decodeString(""), "");
        return "".equals(r) ? getSystemProperty(EncodedStrings.decodeString(""), "") : r;
    }

    public static int getAvailableStorageMb(String pathToStorage) {
        StatFs stat = new StatFs(pathToStorage);
        // Available bytes are blocks times block size, divided by 1048576 and truncated to int.
        // For example, 250000 blocks of 4096 bytes is 1024000000 bytes, which gives 976. StatFs
        // throws IllegalArgumentException for a bad path, and that is not caught here.
        return (int) (stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1048576.0d);
    }

    public static String getOsVersionName() {
        String key;
        // The key depends on the system SDK level. An empty result falls back to one further
        // property.
        if (SdkVersionUtil.getSystemSdkVersion() >= 24) {
            key = EncodedStrings.osVersionKey;
        } else {
            key = EncodedStrings.legacyOsVersionKey;
        }
        String result = getSystemProperty(key, "");
        if (TextUtils.isEmpty(result)) {
            String fallbackResult = getSystemProperty(EncodedStrings.decodeString(""), "");
            if ("".equalsIgnoreCase(fallbackResult)) {
                result = "";
            } else {
                result = fallbackResult;
            }
        } else if ("".equalsIgnoreCase(result)) {
            result = "";
        }
        return result;
    }

    /**
     * Takes the first non-empty value from three properties in fixed order, and uses Build.DISPLAY
     * only when all three are empty.
     */
    public static String getBuildDisplayId() {
        String buildDisplay = getSystemProperty("ro.build.time.fix", "");
        if (TextUtils.isEmpty(buildDisplay)) {
            buildDisplay = getSystemProperty("sys.build.display.full_id", "");
        }
        if (TextUtils.isEmpty(buildDisplay)) {
            buildDisplay = getSystemProperty("ro.build.display.id", "");
        }
        if (TextUtils.isEmpty(buildDisplay)) {
            buildDisplay = Build.DISPLAY;
        }
        return buildDisplay;
    }

    /**
     * Catching Throwable means linkage errors, such as the feature manager class being absent,
     * also yield false.
     */
    public static boolean isSellMode() {
        try {
            return OplusFeatureConfigManager.getInstance().hasFeature("oplus.software.pms_sellmode");
        } catch (Throwable th) {
            LogUtil2.logWarningTagged(DeviceInfo2.class.getSimpleName(), "getSellMode failed! Throwable:" + th.getMessage());
            return false;
        }
    }

    /**
     * The parameter value serves as both the default and the result, so any failure returns
     * exactly what the caller passed in.
     */
    public static String getSystemProperty(String key, String value) {
        try {
            // SystemProperties is a hidden API, so its getter is looked up once by reflection
            if (systemPropertiesGetter == null) {
                synchronized (DeviceInfo2.class) {
                    if (systemPropertiesGetter == null) {
                        systemPropertiesGetter = Class.forName("android.os.SystemProperties")
                                .getDeclaredMethod("get", String.class, String.class);
                    }
                }
            }
            // SystemProperties.get is static, hence the null receiver.
            value = (String) systemPropertiesGetter.invoke(null, key, value);
        } catch (Throwable th) {
            LogUtil2.logWarningTagged(DeviceInfo2.class.getSimpleName(), "get system properties failed! exception:" + th.getMessage());
        }
        return value;
    }

    /**
     * The system is queried at most once per 3000 ms. Inside the window, or when queryImmediately
     * is false, the cached ssid is returned. A false call still starts a new window: a false call
     * at t=0 followed by a true call at t=2000 returns the cached value both times.
     */
    public static String getWifiSsid(boolean queryImmediately) {
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastSsidQueryTime > 3000) {
            DeviceInfo2.lastSsidQueryTime = timeNow;
        } else {
            return DeviceInfo2.ssid;
        }
        if (!queryImmediately) {
            return DeviceInfo2.ssid;
        }
        try {
            // A failure here, for example a missing service, leaves the previous ssid in place.
            WifiManager wm = (WifiManager) ProviderRouter.InstanceHolder.instance.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DeviceInfo2.ssid = wm.getConnectionInfo().getSSID();
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("", e);
        }
        // WifiInfo.getSSID wraps UTF-8 names in double quotes, so "\"HomeNet\"" becomes HomeNet.
        // The length check keeps a lone quote character from calling substring(1, 0).
        if (!TextUtils.isEmpty(DeviceInfo2.ssid) && DeviceInfo2.ssid.length() > 1 && DeviceInfo2.ssid.startsWith("\"") && DeviceInfo2.ssid.endsWith("\"")) {
            DeviceInfo2.ssid = DeviceInfo2.ssid.substring(1, DeviceInfo2.ssid.length() - 1);
        }
        return StringUtils.truncate(DeviceInfo2.ssid, 100);
    }

    /**
     * Uses the same decision order as getProductName, but returns different values per branch.
     */
    public static String getDeviceCode(Context ctx) {
        return isPrimaryBrand() ? EncodedStrings.decodeString("") : isSystemDevice(ctx) ? EncodedStrings.getSecondaryBrand() : EncodedStrings.getDefaultProductName();
    }

    /**
     * The config value under "instructionsCountryList" is parsed with Gson as a JSON array of
     * strings, and getRomVersion's result is looked up in it. The null check covers config text
     * that parses to nothing, and the result also requires isOverseas.
     */
    public static boolean isInInstructionsCountry() {
        String romVersion = getRomVersion();
        String warmUpCountryListStr = ((ConfigRepository) ProviderRouter.InstanceHolder.instance.repository).readConfig("instructionsCountryList",
                "",
                String.class);
        // The StringListType subclass carries the List<String> element type so Gson builds a list
        // of strings.
        TypeToken<List<String>> type = new StringListType();
        List<String> warmUpCountryList = new Gson().fromJson(warmUpCountryListStr, type.type);
        return isOverseas() && warmUpCountryList != null && warmUpCountryList.contains(romVersion);
    }

    /**
     * True if any one test passes: the region property equals "OverSeas" ignoring case, or at SDK
     * above 18 the OS version name is non-empty, or at SDK 18 or below a legacy test holds. The
     * legacy test is a package-manager feature above 9 and a system property otherwise. A system
     * SDK lookup that fails reads as 0 and lands in the oldest branch.
     */
    public static boolean isOverseas() {
        boolean regionIsEU = "OverSeas".equalsIgnoreCase(DeviceInfo2.getSystemProperty("persist.sys.oem.region", ""));
        int sdkVersion = SdkVersionUtil.getSystemSdkVersion();
        boolean hasOsVersion = sdkVersion > 18 ? !"".equalsIgnoreCase(DeviceInfo2.getOsVersionName()) : false;
        boolean legacyOverseas = sdkVersion > 18 ? false : sdkVersion > 9
                ? ProviderRouter.InstanceHolder.instance.appContext.getPackageManager().hasSystemFeature(EncodedStrings.decodeString("")) || regionIsEU
                : "".equalsIgnoreCase(DeviceInfo2.getSystemProperty(EncodedStrings.decodeString(""), "")) || regionIsEU;
        return regionIsEU || legacyOverseas || hasOsVersion;
    }

    /**
     * Reaches the feature check through reflection. A device without the manager class throws
     * ClassNotFoundException here and so returns false.
     */
    public static boolean isFoldDevice() {
        try {
            Class managerClass = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstanceMethod = managerClass.getMethod("getInstance");
            getInstanceMethod.setAccessible(true);
            // getInstance is static, so the receiver argument is ignored.
            Object manager = getInstanceMethod.invoke(managerClass);
            Method hasFeatureMethod = managerClass.getMethod("hasFeature", new Class[]{String.class});
            hasFeatureMethod.setAccessible(true);
            return ((Boolean) hasFeatureMethod.invoke(managerClass.cast(manager), "oplus.hardware.type.fold")).booleanValue();
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("", e);
            return false;
        }
    }

    /**
     * Without READ_PHONE_STATE the method returns false before any package check. Otherwise it is
     * true when this app's package matches the system login-account package or the SSO package,
     * and the SSO package only counts if it is installed.
     */
    public static boolean isOwnAccountApp(Context ctx) {
        if (!AcPermissionsManager.getInstance().isPermissionGranted(ctx, "android.permission.READ_PHONE_STATE")) {
            return false;
        }

        String pkgName = ctx.getPackageName();
        String loginAccountPackage = PackageUtils.getSystemPackage(ctx);
        String ssoPackageName = !PackageUtils.isPackageInstalled(ctx, "com.oplus.account") ? "" : "com.oplus.account";

        return pkgName.equals(loginAccountPackage) || pkgName.equals(ssoPackageName);
    }

    /**
     * Matches the primary brand against Build.BRAND first, then against the sub-brand property,
     * whose default also comes from EncodedStrings.
     */
    public static boolean isPrimaryBrand() {
        String brand = EncodedStrings.getPrimaryBrand();
        return brand.equalsIgnoreCase(Build.BRAND) ||
                brand.equalsIgnoreCase(getSystemProperty("ro.product.brand.sub", EncodedStrings.getDefaultSubBrand()));
    }

    /**
     * This is a substring test, so a value such as "tablet,nosdcard" counts. The boxed result is
     * never null.
     */
    public static Boolean isTablet() {
        boolean tablet = false;
        String characteristics = getSystemProperty("ro.build.characteristics", "");
        if (!TextUtils.isEmpty(characteristics) && characteristics.contains("tablet")) {
            tablet = true;
        }
        return tablet;
    }

    /**
     * True if any of three tests passes: a package-manager feature, the secondary brand, or the
     * brand "Kepler".
     */
    public static boolean isSystemDevice(Context ctx) {
        String brand = EncodedStrings.getSecondaryBrand();
        return ctx.getPackageManager().hasSystemFeature(EncodedStrings.decodeString("")) ||
               brand.equalsIgnoreCase(Build.BRAND) ||
               "Kepler".equalsIgnoreCase(Build.BRAND);
    }
}
