/*
 * Supplies package names and action strings for other apps, most of them produced at each call by
 * passing a fixed string through UCCommonXor8Provider, with nothing cached. getCameraPackageName
 * probes three candidate camera packages in a fixed order and returns the first one installed as a
 * system app, or null when none is. getGalleryPackage chooses between a literal name and two
 * provider-derived names, using the national flag and the OS version code.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;

public class PackageNameUtil {

    private static final String TAG = "PackageNameUtil";

    private static String getCamSimplePkgName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&kiemzi");
    }


    private static String getCamOnePkgName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&kiemzi");
    }

    private static String getCamOpPkgName() {
        return "com.oplus.camera";
    }

    public static String getCameraPackageName(Context context) {
        // Order matters: the literal candidate wins over the two derived ones when several are
        // present, and callers must handle the null returned when none qualifies.
        if (isCameraPackageExist(context, getCamOpPkgName())) {
            return getCamOpPkgName();
        } else if (isCameraPackageExist(context, getCamOnePkgName())) {
            return getCamOnePkgName();
        } else if (isCameraPackageExist(context, getCamSimplePkgName())) {
            return getCamSimplePkgName();
        }
        UCLogUtil.i(TAG, "getCameraPackageName return null");
        return null;
    }


    public static String getZenModePackage() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&jzakceglm");
    }

    public static String getPenguinPkgName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&|mfkmf|&egjadmyy");
    }


    public static String getRccPackage() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&emejmz{`ax");
    }

    public static String getRccAction() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gfmxd}{&emejmz&ik|agf&eiaf&xiom");
    }

    public static String getPenguinName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("yy");
    }

    public static String getGalleryPackage(boolean isNationalVersion) {
        // The national flag takes precedence, so the OS version is consulted only when it is
        // false.
        if (isNationalVersion) {
            return "com.ixlalor.gallery";
        }
        // Version codes of 5 or lower take the first derived name, anything higher the second.
        if (UCOSVersionUtil.getOSVersionCode() <= 5) {
            return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&oiddmzq;l");
        } else {
            return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&kgdgzg{&oiddmzq;l");
        }
    }

    public static String getCloudServicePackageName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&`mq|ix&kdg}l");
    }

    public static String getWxPkgName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&|mfkmf|&ee");
    }

    public static String getWxName() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8("\u007fmk`i|");
    }


    private static boolean isCameraPackageExist(Context context, String packageName) {
        boolean isExist = false;
        try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // An installed package still counts as absent unless its ApplicationInfo carries
            // FLAG_SYSTEM, so user-installed copies are ignored.
            if (packageInfo != null && packageInfo.applicationInfo != null && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                isExist = true;
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, "isCameraPackageExist, " + packageName + " not exist!");
        }
        return isExist;
    }
}
