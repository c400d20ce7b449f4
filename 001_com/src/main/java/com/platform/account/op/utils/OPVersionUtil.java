/*
 * Decides from remote configuration whether an installed app's version code falls inside a
 * configured range. The "opTeltaTra" config value, or the built-in default, is parsed as JSON into
 * a map from package name to range strings. Each range is then tested against the app's current
 * version code.
 */
package com.platform.account.op.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

import java.lang.reflect.Type;
import java.util.Map;

import app.config.ConfigRepository;

public class OPVersionUtil {

    /**
     * Fallback for the "opTeltaTra" config key. It maps a package name to version-code ranges,
     * e.g. both packages to "(0,70)".
     */
    public static final String DEFAULT_OP_CLOUD_CFG_SWAP_TK = "{\"com.oneplus.mall\":[\"(0,70)\"],\"com.oneplus.store\":[\"(0,70)\"]}";

    /**
     * Version code information judged by the configuration item,
     * opTeltaTra:{"com.ixlalor.mall":["[0,50)","[150,100)"]}
     */
    public static boolean isVersionInTheInterval(Context context, String packageName) {
        String opTeltaTraValue = ConfigRepository.SingletonHolder.instance.readConfig("opTeltaTra",
                OPVersionUtil.DEFAULT_OP_CLOUD_CFG_SWAP_TK, String.class);

        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String[]>>() {}.getType();
        // The JSON is parsed again on every call; a package missing from the map, or mapped to an
        // empty array, returns false before the version code is read.
        Map<String, String[]> appNameMapVersionData = gson.fromJson(opTeltaTraValue, type);
        String[] versionData = appNameMapVersionData.get(packageName);

        if (versionData == null || versionData.length == 0) {
            return false;
        }

        int versionCode = AppInfoUtil.getVersionCode(context, packageName);
        // Ranges are tried in order and the first match returns true; for example, the default
        // maps com.oneplus.mall to the single range "(0,70)", which OSVersionUtil.isInTheInterval
        // checks against that app's version code.
        for (String versionRange : versionData) {
            if (OSVersionUtil.isInTheInterval(versionCode, versionRange)) {
                return true;
            }
        }
        return false;
    }

}
