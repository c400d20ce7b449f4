package app.version;

import com.oplus.os.OplusBuild;

public class VersionUtils {

    // True when the OS reports version 22 or newer
    public static synchronized boolean isOsVersionSupported() {
        boolean z = false;
        try {
            if (OplusBuild.getOplusOSVERSION() >= 22) {
                z = true;
            }
        } catch (Throwable th) {
            LogPrinter.error("VersionUtils", "Get OsVersion Exception : " + th.toString());
            z = false;
        }
        return z;
    }
}
