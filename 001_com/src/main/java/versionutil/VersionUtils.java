/*
 * Answers OS version checks by comparing the reported OS version number against a threshold. Any
 * failure to read that number counts as too old.
 */
package versionutil;

import android.util.Log;

import com.oplus.os.OplusBuild;

public final class VersionUtils
{
    public static final int initValue;

    // Probes the OS version once the class is loaded
    static {
        initValue = 0;
        isOsVersion22OrLater();
        isOsVersion22OrLater();
    }
    
    public static boolean isOplusOsVersionAtLeast(final int n) {
        boolean b = false;
        try {
            if (OplusBuild.getOplusOSVERSION() >= n) {
                b = true;
            }
            return b;
        }
        catch (Throwable t) {
            Log.d("VersionUtils", "Get OsVersion Exception : " + t.toString());
            return false;
        }
    }
    
    public static boolean isOsVersion22OrLater() {
        return isOplusOsVersionAtLeast(22);
    }
}
