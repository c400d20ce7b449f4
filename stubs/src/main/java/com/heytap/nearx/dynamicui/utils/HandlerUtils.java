// Stand-in for the vendor's NearX dynamic UI SDK handler helper: the shared main-thread handler.
package com.heytap.nearx.dynamicui.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
