// Stand-in for the vendor HTTP library's statistics helper (library not served): l is the app id its events are sent under.
package com.heytap.nearx.taphttp.statitics;

public class HttpStatHelper {
    public static final int l = 0;
    /** The version of the statistics database the HTTP library keeps. */
    public static final int DB_VERSION = 1;

    private com.heytap.common.Logger logger;
    private com.heytap.common.manager.DeviceInfoManager deviceInfoManager;

    public HttpStatHelper() {
    }

    /** The helper of one client: its logger, and the device's network facts read from context. */
    public HttpStatHelper(android.content.Context context, com.heytap.common.Logger logger) {
        this.logger = logger;
        this.deviceInfoManager = new com.heytap.common.manager.DeviceInfoManager(context);
    }

    /** The logger the statistics are written to. */
    public com.heytap.common.Logger getLogger() {
        return logger;
    }

    /** The device's network facts (network type, operator) for per-call statistics. */
    public com.heytap.common.manager.DeviceInfoManager getDeviceInfoManager() {
        return deviceInfoManager;
    }

    /** A domain-unit request of the HTTP DNS and how it ended; the stand-in records nothing. */
    public void statDnUnitRequest(boolean success, String path, String host, String region, String adg, String aug, String message) {
    }

    /** A request to the HTTP DNS servers and how it ended; the stand-in records nothing. */
    public void reportDnsRequest(boolean success, String path, String host, String region, String networkInfo, String tag, String message) {
    }
}
