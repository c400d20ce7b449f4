// Stand-in for the vendor service SDK's crash callback (library not served).
package com.heytap.mspsdk.core.crash;

public interface CrashCallback {
    void notifyCrash(String key, int versionCode, String versionName);
}
