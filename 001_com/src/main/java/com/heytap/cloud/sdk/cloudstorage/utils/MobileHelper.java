package com.heytap.cloud.sdk.cloudstorage.utils;

import android.os.Build;

/** Facts about the phone sent with the requests. */
public final class MobileHelper {

    private MobileHelper() {
    }

    /** The phone's model name. */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
