package app.core;

import android.content.Context;

import app.component.AppContextHolder;

/** The application context, under the field name appContext. */
public final class AppContextProvider {

    public final Context appContext = AppContextHolder.Holder.INSTANCE.context;

    public static final class InstanceHolder {
        public static final AppContextProvider instance = new AppContextProvider();
    }
}
