// Stand-in for the vendor HTTP library's statistics helper (library not served): l is the app id its events are sent under.
package com.heytap.nearx.taphttp.statitics;

public class HttpStatHelper {
    public static final int l = 0;
    /** The version of the statistics database the HTTP library keeps. */
    public static final int DB_VERSION = 1;

    /** A domain-unit request of the HTTP DNS and how it ended; the stand-in records nothing. */
    public void statDnUnitRequest(boolean success, String path, String host, String region, String adg, String aug, String message) {
    }

    /** A request to the HTTP DNS servers and how it ended; the stand-in records nothing. */
    public void reportDnsRequest(boolean success, String path, String host, String region, String networkInfo, String tag, String message) {
    }
}
