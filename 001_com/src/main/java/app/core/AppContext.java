package app.core;

import android.content.Context;

import app.component.AppContextHolder;

/** The application context for the cloud interceptors. */
public final class AppContext {

    public static Context getContext() {
        return AppContextHolder.Holder.INSTANCE.context;
    }
}
