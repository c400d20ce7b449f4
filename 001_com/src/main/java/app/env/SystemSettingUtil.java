/*
 * Writes one value into Android system settings under the given key. The typed Settings.System
 * setter is chosen from the value's runtime type and called through the application context's
 * content resolver.
 */
package app.env;

import android.provider.Settings;

import account.nearlog.LogUtil2;
import app.component.ProviderRouter;

public class SystemSettingUtil {

    public static void putSystemValue(String key, Object value) {
        // Any exception from the write is logged and swallowed, so callers get no failure signal;
        // for example, a SecurityException when the settings permission is missing.
        try {
            if (value instanceof Integer) {
                Settings.System.putInt(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, (Integer) value);
            } else if (value instanceof String) {
                Settings.System.putString(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, value.toString());
            } else if (value instanceof Long) {
                android.provider.Settings.System.putLong(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, (Long) value);
            } else if (value instanceof Float) {
                Settings.System.putFloat(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, (Float) value);
            } else {
                LogUtil2.logWarningTagged("AcSettingUtil", "putSystemValue error, type illegal");
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("AcSettingUtil", e);
        }
    }
}
