package app.component;

/** The app's context as SafeVerifyPresenter reads it: the one AppContextHolder. */
public final class AppInfo {

    public static final class Holder {
        public static final AppContextHolder INSTANCE = AppContextHolder.Holder.INSTANCE;
    }
}
