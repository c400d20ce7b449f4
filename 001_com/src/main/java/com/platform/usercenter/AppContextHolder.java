package com.platform.usercenter;

import android.content.Context;

/** Holds the application context for code that runs outside a component; callers read it under these three names. */
public final class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static Context mContext;

    private AppContextHolder() {
    }

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        context = app;
        appContext = app;
        mContext = app;
    }
}
