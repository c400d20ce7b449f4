package app.sysconfig;

import android.content.Context;

import java.util.Map;

import account.prefs2.SharedPrefsHelper;
import app.util4.JsonUtils;

/** Reads a config map that the app keeps as JSON in its preferences. */
public final class SystemConfigReader {

    /** Never null: a missing or malformed value gives an empty map. */
    public static Map<String, String> readConfigMap(Context context, String key) {
        return JsonUtils.parseStringMap(SharedPrefsHelper.get(context, key, ""));
    }
}
