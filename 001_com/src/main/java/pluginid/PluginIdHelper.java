/*
 * Chooses a plugin type name by comparing the "uniqueID" meta-data of the app's own plugin service
 * with a fixed id. A match returns the name paired with that id, anything else returns "account".
 * Example: meta-data "1801" gives "opaccount".
 */
package pluginid;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.support.v4.media.StringBuilderOutlines;
import android.util.Pair;

import com.platform.account.move.home.AcAccountBRPluginService;

public class PluginIdHelper {

    /**
     * first is the expected meta-data value; second is the name returned when it matches.
     */
    public static final Pair<String, String> pluginIdPair = new Pair<>("1801", "opaccount");

    public static String getPluginType(Context context) {
        String pluginId = pluginIdPair.first;
        String uniqueId = "";
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, AcAccountBRPluginService.class);
        try {
            ServiceInfo serviceInfo =
                    packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
            Object uniqueIdValue = serviceInfo.metaData.get("uniqueID");
            // String.valueOf turns a missing key into "null", which never matches; any failure
            // before this line leaves the id empty.
            uniqueId = String.valueOf(uniqueIdValue);
        } catch (Exception e) {
            android.support.v4.media.LogOutlines.logErrorWithExceptionMessage(e, StringBuilderOutlines.newBuilder("getMetaDataInService: "), "PackageUtil");
        }

        if (pluginId.equals(uniqueId)) {
            return pluginIdPair.second;
        }
        return "account";
    }
}
