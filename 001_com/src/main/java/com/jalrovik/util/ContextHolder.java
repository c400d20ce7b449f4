package com.jalrovik.util;

import android.content.Context;

/**
 * Keeps the application context that the network kit was initialised with.
 */
public final class ContextHolder {

    private static Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
