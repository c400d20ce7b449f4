package com.heytap.cloud.sdk.cloudstorage.utils;

import android.os.Looper;

/** Thread checks of the SDK's network calls. */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** Whether the caller runs on the main thread, where no blocking request may be sent. */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
