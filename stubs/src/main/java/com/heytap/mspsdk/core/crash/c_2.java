// Stand-in for the vendor service SDK's kit crash listener (library not served): told when a kit crashes and when it recovers.
package com.heytap.mspsdk.core.crash;

public interface c_2 {
    void b(String key, int versionCode, String versionName);

    void a(int pid, int uid, String processName, int versionCode, String versionName);
}
