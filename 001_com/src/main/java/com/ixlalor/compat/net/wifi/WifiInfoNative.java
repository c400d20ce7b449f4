/*
 * Forwards a string to removeDoubleQuotes: via WifiInfoWrapper on SDK 29+ when a_2.a() is true,
 * otherwise via c_2 with WifiInfo's method name and a null receiver, behind the SDK 26/28 guard
 * below 29.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.WifiInfo;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.WifiInfoWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class WifiInfoNative {
    public static String removeDoubleQuotes(String str) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiInfoWrapper.removeDoubleQuotes(str);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        return (String) c_2.a(c_2.a(WifiInfo.class, "removeDoubleQuotes", new Class[]{String.class}), null, str);
    }
}
