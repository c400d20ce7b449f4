/*
 * Checks whether the device's OS version name appears in a JSON list of disabled values read from
 * the "disableArea" config entry. A match returns true; no match returns false.
 */
package bravozo;

import com.google.gson.Gson;
import app.json2.TypeToken;

import java.util.List;

import account.nearlog.LogUtil2;
import app.common.io.DeviceInfo2;
import app.config.ConfigRepository;

public class AreaUtils {

    public static boolean isAreaDisabled() {
        String area = DeviceInfo2.getOsVersionName();
        try {
            String disableArea = ConfigRepository.SingletonHolder.instance.readConfig(
                    "disableArea", "",
                    String.class);
            List<String> disableAreaList = new Gson().fromJson(
                    disableArea, new TypeToken<List<String>>() {
                    }.getType()
            );
            // Any exception from reading, parsing or iterating the list is logged below and yields
            // false.
            for (String s : disableAreaList) {
                if (area.equals(s)) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarning(e.getMessage());
        }
        return false;
    }
}
