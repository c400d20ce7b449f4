/*
 * Writes one boolean into the private "account_sp" preferences file; apply() saves it
 * asynchronously.
 */
package account.prefs;

import android.content.Context;

public class AccountPrefsUtil {
    public static final String SP_NAME = "account_sp";

    public static void saveBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
