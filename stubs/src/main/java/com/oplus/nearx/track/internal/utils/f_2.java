// Stand-in for the vendor tracking SDK's stored-value reader (library not served): nothing is stored, so the default comes back.
package com.oplus.nearx.track.internal.utils;

public class f_2 {
    public static String b(String key, String defaultValue) {
        return defaultValue;
    }
}
