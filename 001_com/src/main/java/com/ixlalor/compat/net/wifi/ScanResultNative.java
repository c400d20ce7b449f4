/*
 * Tells whether an int frequency is in the 2.4 GHz or 5 GHz band. It uses ScanResultWapper when
 * the SDK is 29+ and a_2.a() is true, and otherwise passes the same-named ScanResult method name
 * to c_2 with a null receiver.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.ScanResult;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.ScanResultWapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class ScanResultNative {
    public static boolean is24GHz(int i) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return ScanResultWapper.is24GHz(i);
        }
        // Below 29, only SDK 26 and 28 get past this guard, so SDK 27 throws. With SDK 29+ and
        // a_2.a() false, the guard is skipped.
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (!(sdkInt == 28 || sdkInt == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        return ((Boolean) c_2.a(c_2.a(ScanResult.class, "is24GHz", Integer.TYPE), null, Integer.valueOf(i))).booleanValue();
    }

    public static boolean is5GHz(int i) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return ScanResultWapper.is5GHz(i);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (!(sdkInt == 28 || sdkInt == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        return ((Boolean) c_2.a(c_2.a(ScanResult.class, "is5GHz", Integer.TYPE), null, Integer.valueOf(i))).booleanValue();
    }
}
