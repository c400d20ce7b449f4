/*
 * Holds broadcast names shared by several senders, decoded once at class load.
 */
package app.broadcast2;

import android.content.Context;

import app.config7.EncodedStrings;
import app.env.PackageUtils;

public class BroadcastActions {
    public static final String GLOBAL_LOGIN_ACTION = EncodedStrings.decodeString("");
    public static final String EXTRA_PACKAGE_NAME = EncodedStrings.decodeString("");
    public static final String CLEAN_DATA_ACTION = EncodedStrings.decodeString("");

    public static String getCleanDataAction(Context context) {
        // Chosen on each call by checking whether the cloud package is installed. Callers use the
        // result as an extra key, not as an action.
        return PackageUtils.isPackageInstalled(context, "com.heytap.cloud") ? "com.heytap.usercenter.clean_data" : CLEAN_DATA_ACTION;
    }
}
