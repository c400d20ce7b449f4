// Stand-in for the vendor tracking SDK's holder of its shared logger (outside code).
package com.oplus.nearx.track.internal.utils;

public class h_2 {
    public static final Logger a = new Logger();

    public static String b(Throwable error) {
        return android.util.Log.getStackTraceString(error);
    }
}
