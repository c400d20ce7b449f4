/*
 * Decides whether a package may use the swap by checking its installed version code against
 * allowed ranges. The allow list comes from the opTeltaTra config as JSON that maps package names
 * to arrays of range strings. A default JSON string is passed to readConfig along with the key.
 */
package app.teltatra;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

import app.common.io.SdkVersionUtil;
import app.config.ConfigRepository;
import app.env.PackageUtils;
import app.json2.TypeToken;

public class TeltaTraChecker {

    public static boolean isSwapAllowed(Context context, String packageName) {

        String config = ConfigRepository.SingletonHolder.instance.readConfig("opTeltaTra", "{\"com.oneplus.mall\":[\"(0,70)\"],\"com.oneplus.store\":[\"(0,70)\"]}", String.class);
        Gson gson = new Gson();
        Map<String, String[]> opTeltaTraAllows = gson.fromJson(config, new TypeToken<Map<String, String[]>>() {
        }.type);
        // A package missing from the map, or one with an empty array, is refused. Otherwise the
        // first range that contains the version code allows it.
        String[] allowedVersion = opTeltaTraAllows.get(packageName);
        if (allowedVersion != null && allowedVersion.length != 0) {
            int version = PackageUtils.getVersionCode(context, packageName);
            for (String range : allowedVersion) {
                if (SdkVersionUtil.isInRange(version, range)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }
}
