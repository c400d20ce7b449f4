// Stand-in for the device open-id SDK (outside code: the device id service, absent here, so unsupported).
package com.heytap.openid.sdk;

import android.content.Context;

public class HeytapIDSDK {
    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getDUID(Context context) {
        return "";
    }

    public static String getGUID(Context context) {
        return "";
    }

    public static void clear(Context context) {
    }
}
