package app.component;

import android.content.Context;

import com.ixlalor.account.AccountApplication;

/** The application context for code that runs outside a component, read once the app has started. */
public final class AppContextHolder {

    public static final AppContextHolder instance = new AppContextHolder(AccountApplication.getAppContext());

    public Context context;

    private AppContextHolder(Context context) {
        this.context = context;
    }

    public static final class Holder {
        public static final AppContextHolder INSTANCE = AppContextHolder.instance;
        public static final AppContextHolder instance = INSTANCE;
    }
}
