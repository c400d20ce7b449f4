package app.startup.core;

import android.app.Application;

/**
 * Holds the started Application for code that runs outside a screen.
 */
public class StartupHelper {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
