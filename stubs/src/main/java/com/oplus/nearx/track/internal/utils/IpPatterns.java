// Stand-in for the vendor tracking SDK's IP address patterns (library not served).
package com.oplus.nearx.track.internal.utils;

import java.util.regex.Pattern;

public class IpPatterns {
    /** A dotted IPv4 address. */
    public static final Pattern ipAddressPattern = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    /** An IPv6 literal (hex groups and colons, optionally ending in a dotted IPv4 part). */
    public static final Pattern ipLiteralPattern = Pattern.compile("^[0-9a-fA-F:]+(:\\d{1,3}(\\.\\d{1,3}){3})?$");
}
