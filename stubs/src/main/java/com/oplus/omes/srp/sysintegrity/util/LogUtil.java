// Stand-in for the vendor device-integrity SDK's logger (library not served): lines go to the Android log.
package com.oplus.omes.srp.sysintegrity.util;

import android.util.Log;

public class LogUtil {
    public static void e(int code) {
        Log.e("SrpSdk", "code " + code);
    }

    public static void w(String msg) {
        Log.w("SrpSdk", msg);
    }
}
