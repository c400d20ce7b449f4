/*
 * Tells whether a package is installed by asking PackageManager for its info; a
 * NameNotFoundException answers false.
 */
package app.packages;

import android.content.Context;
import android.content.pm.PackageManager;

/** Package queries. */
public final class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
