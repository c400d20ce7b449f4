/*
 * Reports whether the OS version number is at least 22. Any Throwable from the version lookup is
 * logged and counts as unsupported, so the method always returns a value and never throws.
 */
package app.version;

import com.oplus.os.OplusBuild;

import logging.Logger2;

public class VersionUtils {

    // True when the OS reports version 22 or newer
    public static synchronized boolean isOsVersionSupported() {
        boolean supported = false;
        try {
            if (OplusBuild.getOplusOSVERSION() >= 22) {
                supported = true;
            }
        } catch (Throwable th) {
            Logger2.error("VersionUtils", "Get OsVersion Exception : " + th.toString());
            supported = false;
        }
        return supported;
    }
}
