package com.heytap.common.util;

import java.util.regex.Pattern;

/**
 * Address patterns of the DNS and connection code: plainPattern matches an IPv6 literal (full or
 * with "::"), patternWithoutSpaces a dotted IPv4 literal.
 */
public final class InputPatterns {

    public static final Pattern plainPattern = Pattern.compile(
            "^(?:(?:[0-9A-Fa-f]{1,4}:){7}[0-9A-Fa-f]{1,4}"
                    + "|(?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?::(?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");

    public static final Pattern patternWithoutSpaces = Pattern.compile(
            "^(?:(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(?:25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private InputPatterns() {
    }
}
