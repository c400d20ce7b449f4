package com.heytap.nearx.dynamicui.framework;

import android.content.Context;

/**
 * Starts the dynamic UI engine once per process with the application context.
 */
public final class RapidInitializer {

    private static volatile Context sContext;

    private RapidInitializer() {
    }

    public static void initialize(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }
}
