package app.env;

import android.provider.Settings;

import account.nearlog.LogUtil2;
import app.component.ProviderRouter;

public class SystemSettingUtil {

    public static void putSystemValue(String key, Object obj) {
        try {
            if (obj instanceof Integer) {
                Settings.System.putInt(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, (Integer) obj);
            } else if (obj instanceof String) {
                Settings.System.putString(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, obj.toString());
            } else if (obj instanceof Long) {
                android.provider.Settings.System.putLong(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, (Long) obj);
            } else if (obj instanceof Float) {
                Settings.System.putFloat(ProviderRouter.InstanceHolder.instance.appContext.getContentResolver(), key, (Float) obj);
            } else {
                LogUtil2.logWarningTagged("AcSettingUtil", "putSystemValue error, type illegal");
            }
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("AcSettingUtil", e);
        }
    }
}
