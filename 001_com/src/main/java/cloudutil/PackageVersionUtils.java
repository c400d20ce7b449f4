/*
 * Reads a package's long version code through the package manager and returns 0 when the lookup
 * throws, for example when the package is not installed.
 */
package cloudutil;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageVersionUtils {
    public static long getPackageVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
