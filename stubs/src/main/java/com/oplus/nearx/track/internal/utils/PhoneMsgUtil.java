// Stand-in for the vendor tracking SDK's phone info helper (library not served): plain Build values.
package com.oplus.nearx.track.internal.utils;

import android.os.Build;

public class PhoneMsgUtil {
    public static String l = "";

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getVersionCode() {
        return 0;
    }
}
