package com.ixlalor.compat.os;

import d.c.d.a.c_2;

/**
 * Reads a system property through the hidden android.os.SystemProperties; an unset key gives "".
 */
public class SystemPropertiesNative {
    public static String get(String key) {
        return (String) c_2.a(c_2.a(d.c.d.a.a_2.a("android.os.SystemProperties"), "get", String.class), null, key);
    }
}
