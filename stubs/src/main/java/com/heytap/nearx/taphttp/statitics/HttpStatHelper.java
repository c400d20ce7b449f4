// Stand-in for the vendor HTTP library's statistics helper (library not served): l is the app id its events are sent under.
package com.heytap.nearx.taphttp.statitics;

public class HttpStatHelper {
    public static final int l = 0;
}
