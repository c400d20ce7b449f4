/*
 * Reads facts about installed packages from the PackageManager: label, version, manifest
 * meta-data, system flag, icon and signing certificate digest, plus the name of a running process.
 * Most lookups go through one private helper that turns a null context, an empty package name or
 * any lookup exception into null, so callers get defaults such as an empty string, 0 or false
 * instead of exceptions. Several public methods are aliases: three return the context's own
 * package name and three test whether a package is installed.
 */
package com.platform.usercenter.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.List;

public class ApkInfoHelper {

    /**
     * Returns null instead of throwing, both for a package that isn't installed and for a null
     * context or empty name; flags choose which extra parts, such as signatures, get filled in.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns the calling context's package name, the same value as getPackageName.
     */
    public static String getUcPackage(Context context) {
        return context.getPackageName();
    }

    public static String getUcAcPackage(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        // An unknown package or one without application info gives an empty string rather than
        // null.
        if (info == null || info.applicationInfo == null) {
            return "";
        }
        // loadLabel returns a CharSequence, so String.valueOf turns it into plain text.
        return String.valueOf(info.applicationInfo.loadLabel(context.getPackageManager()));
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        // 0 doubles as the answer for a package that can't be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppFormatVersion(Context context) {
        return getVersionName(context);
    }

    public static String getCommitHash(Context context) {
        Bundle metaData = getMetaData(context, context.getPackageName());
        // Reads the commit_hash entry of the app's own manifest meta-data; empty when the key is
        // absent or the meta-data can't be read.
        return metaData == null ? "" : metaData.getString("commit_hash", "");
    }

    public static boolean isExistPackage(Context context, String packageName) {
        return getPackageInfo(context, packageName, 0) != null;
    }

    public static boolean hasAPK(Context context, String packageName) {
        return isExistPackage(context, packageName);
    }

    public static boolean appExistByPkgName(Context context, String packageName) {
        return isExistPackage(context, packageName);
    }

    public static boolean isSystemApp(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        // True only when the package's ApplicationInfo carries FLAG_SYSTEM; an unknown package
        // gives false.
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static Bundle getMetaData(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // An installed package without meta-data gives an empty Bundle, while a failed lookup
            // gives null, so callers can tell the two cases apart.
            return info.metaData == null ? new Bundle() : info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable getPackageIcon(Context context, String packageName) {
        // There is no guard for a null context or name: any failure, including an uninstalled
        // package, is caught and gives null.
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Null when the service, the process list or a matching pid is missing.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    /**
     * Takes the package name first and the context second, the reverse of the other methods here.
     * Only the first signature is hashed, so an app with several signers is represented by that
     * one.
     */
    public static String getSignatureDigest(String packageName, Context context) {
        PackageInfo info = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        try {
            Signature signature = info.signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The & 0xff mask keeps negative bytes from sign-extending: a byte of -1 becomes
                // ff, and the 16 MD5 bytes become 32 lowercase hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
