// Stand-in for the device vendor's OS-version helper (a system service of the vendor's ROM, not served anywhere).
package com.jalrovik.version;

public class OsVersionUtil {
    /** The vendor OS major version; a plain Android device has none, so 0. */
    public static int getOsVersion() {
        return 0;
    }
}
