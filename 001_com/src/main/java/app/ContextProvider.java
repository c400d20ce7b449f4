package app;

import app.component.AppContextHolder;

/** The app's context as its callers read it: the one AppContextHolder. */
public final class ContextProvider {

    public static final class Holder {
        public static final AppContextHolder INSTANCE = AppContextHolder.Holder.INSTANCE;
    }
}
