package cloud;

import android.content.Context;

import account.callback.AppConfig2;

/**
 * The cloud SDK's context: the application context and the configuration (its log printer,
 * network, tracker, store and device info) that BootViewModel records at start-up.
 */
public class AppContext {
    public static Context context;
    public static AppConfig2 config;
}
