/*
 * Opens the sdk_preferences file from the application context held by BaseApp, through one shared
 * instance.
 */
package app.thread;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.common.lib.BaseApp;

/** The program's shared settings file, reached through one holder. */
public class PreferencesProvider {

    public static class Holder {
        public static final PreferencesProvider INSTANCE = new PreferencesProvider();
    }

    public SharedPreferences getPreferences() {
        Context context = BaseApp.mContext;
        // Before BaseApp.mContext is set this returns null, so callers must check.
        return context == null ? null : context.getSharedPreferences("sdk_preferences", Context.MODE_PRIVATE);
    }
}
