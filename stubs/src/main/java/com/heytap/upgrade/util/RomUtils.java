// Stand-in for the vendor upgrade SDK's ROM checks (they ask the vendor's ROM, which no registry serves): a plain Android device is no app-platform ROM and has no vendor silent installer, so every check answers false.
package com.heytap.upgrade.util;

import android.content.Context;

public class RomUtils {

    /** Whether the ROM offers the app platform's background install. */
    public static boolean isAppPlatformRom() {
        return false;
    }

    /** Whether the ROM offers the older app platform's background install. */
    public static boolean isLegacyAppPlatformRom() {
        return false;
    }

    /** Whether the ROM supports the vendor's silent installer. */
    public static boolean checkRomSupport(Context context) {
        return false;
    }
}
