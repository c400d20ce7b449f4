package app.version;

import com.oplus.os.OplusBuild;

import logging.Logger2;

public class VersionUtils {

    // True when the OS reports version 22 or newer
    public static synchronized boolean isOsVersionSupported() {
        boolean z = false;
        try {
            if (OplusBuild.getOplusOSVERSION() >= 22) {
                z = true;
            }
        } catch (Throwable th) {
            Logger2.error("VersionUtils", "Get OsVersion Exception : " + th.toString());
            z = false;
        }
        return z;
    }
}
