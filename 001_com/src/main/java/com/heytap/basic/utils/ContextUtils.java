package com.heytap.basic.utils;

import android.content.Context;

import com.platform.usercenter.AppContextHolder;

/** The application context for library code that runs outside a component. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static Context getApplicationContext() {
        return AppContextHolder.appContext;
    }
}
