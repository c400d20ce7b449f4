/*
 * Typed preference reads and writes, each passed straight to SharedPrefsHelper. The string read
 * takes a SharedPreferences object the caller already holds. The int read and both writes take a
 * Context instead, so the helper picks the store itself.
 */
package account.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

/** Typed reads and writes of the app's preferences ("account_sp"). */
public final class AcPreferenceUtil {

    public static String getString(SharedPreferences prefs, String key, String defaultValue) {
        return SharedPrefsHelper.getFrom(prefs, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return SharedPrefsHelper.get(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPrefsHelper.put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        SharedPrefsHelper.put(context, key, value);
    }
}
