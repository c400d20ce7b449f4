package app.env;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;

import app.component.ProviderRouter;

/**
 * Reads versions, labels and icons of installed packages.
 */
public class PackageUtils {

    public static AcSourceInfo getUnknownSource() {
        return AcSourceInfo.getUnknownSource();
    }

    /**
     * The source info of this app itself: its package and version name.
     */
    public static AcSourceInfo getSourceInfo() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        String packageName = getHostPackageName(context);
        return new AcSourceInfo(packageName, getVersionName(context, packageName), "", "", "");
    }

    public static AcSourceInfo getDefaultSourceInfo() {
        return getSourceInfo();
    }

    public static AcSourceInfo sourceInfo() {
        return getSourceInfo();
    }

    public static AcSourceInfo defaultSourceInfo() {
        return getSourceInfo();
    }

    public static AcSourceInfo getApplication() {
        return getSourceInfo();
    }

    public static AcSourceInfo getAppInfo() {
        return getSourceInfo();
    }

    public static boolean isTestBuild() {
        Context context = ProviderRouter.InstanceHolder.instance.appContext;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A debuggable build keeps its screens capturable: it never gets the secure window flag. */
    public static boolean shouldSkipSecureFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isApplicationEnabled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * Whether the separate account app is installed; its package name was hidden (blanked).
     */
    public static boolean isInstalledAccountApp(Context context) {
        return isPackageInstalled(context, app.config7.EncodedStrings.getPackageNameKey());
    }

    public static int getVersionCode(Context context) {
        return context == null ? 0 : getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    public static String getVersionName(Context context, String packageName) {
        return getVersionName(context, packageName, "");
    }

    public static String getVersionName(Context context, String packageName, String defaultValue) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null || info.versionName == null ? defaultValue : info.versionName;
    }

    public static String getAppLabel(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return "";
        }
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }


    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getSystemPackage(Context context) {
        return context.getPackageName();
    }

    /** Whether the older of two package names is accepted too; on unless a build turns it off. */
    public static boolean compatMode = true;

    public static boolean isCompatMode() {
        return compatMode;
    }

    /** Whether this is the brand build, whose broadcasts use the brand's action names; off unless a build turns it on. */
    public static boolean brandBuild = false;

    public static boolean isBrandBuild() {
        return brandBuild;
    }

    /** The oversea provider is served on export builds only. */
    public static boolean isSupportedDevice(Context context) {
        return context != null && com.platform.account.base.utils.os.DeviceUtil.isExp();
    }

    /** Whether the device takes the brand gallery for cropping; off unless a build turns it on. */
    public static boolean onePlusDevice = false;

    public static boolean isOnePlusDevice(Context context) {
        return onePlusDevice;
    }

    /** Whether this is a special ROM, which keeps no legacy account backup; off unless a build turns it on. */
    public static boolean specialRom = false;

    public static boolean isSpecialRom(Context context) {
        return specialRom;
    }

    /** Oversea (export) ROMs keep no legacy account backup either. */
    public static boolean isOverseaRom(Context context) {
        return context != null && com.platform.account.base.utils.os.DeviceUtil.isExp();
    }

    /** Whether the settings page opens its pages in the system browser; off unless a build turns it on. */
    public static boolean systemBrowser = false;

    public static boolean shouldUseSystemBrowser(Context context) {
        return systemBrowser;
    }

    public static String getHostPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /**
     * Opens the system settings page of the given package.
     */
    public static void jumpSetting(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    /**
     * Opens the system settings page of the given package from any context (a new task when the
     * context is not an Activity).
     */
    public static void handleConfirm(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + packageName));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isCameraAvailable(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
