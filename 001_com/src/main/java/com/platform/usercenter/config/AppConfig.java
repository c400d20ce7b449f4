/*
 * Static flags of the app, all false or 0 until init copies them from UCRuntimeEnvironment, so any
 * read before init sees the defaults. init fills in debugMode from the manifest's debuggable flag
 * and then copies the runtime values. BuildFlags.checkRegion copies debugMode when BuildFlags is
 * first loaded, so it stays false if that happens before init. sdkVersion alone is set when this
 * class loads.
 */
package com.platform.usercenter.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

public class AppConfig {

    public static boolean debugMode = false;
    public static boolean IS_EXPERIENCE = false;
    public static boolean isOppoRom = false;
    public static boolean isThirdParty = false;
    public static boolean orangeEnabled = false;
    public static boolean redEnabled = false;
    public static boolean monochromeTags = false;
    public static boolean useBlueLinkColor = false;
    public static int romVersion = 0;
    public static int osRomVersion = 0;
    public static int osVersionCode = 0;
    public static int colorOSOrCoolOSVersion = 0;
    public static int sdkVersion = Build.VERSION.SDK_INT;

    public static void debugMode(Context context) {
        // A null context gives false; otherwise the result is true only when the app's flags
        // include FLAG_DEBUGGABLE.
        debugMode = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void init(Context context) {
        debugMode(context);
        IS_EXPERIENCE = UCRuntimeEnvironment.sIsExp;
        orangeEnabled = UCRuntimeEnvironment.isOrange;
        redEnabled = UCRuntimeEnvironment.isRed;
        // All four version fields receive the same mRomVersionCode value.
        romVersion = UCRuntimeEnvironment.mRomVersionCode;
        osRomVersion = UCRuntimeEnvironment.mRomVersionCode;
        osVersionCode = UCRuntimeEnvironment.mRomVersionCode;
        colorOSOrCoolOSVersion = UCRuntimeEnvironment.mRomVersionCode;
    }

    public static String getBusinessSystem() {
        return UCRuntimeEnvironment.getXBusinessSystem();
    }
}
