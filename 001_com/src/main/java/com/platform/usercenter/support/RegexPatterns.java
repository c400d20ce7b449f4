package com.platform.usercenter.support;

import java.util.regex.Pattern;

/**
 * Patterns the profile screens check their input against.
 */
public final class RegexPatterns {

    /** A name of 1 to 12 digits only, which a nickname may not be. */
    public static final Pattern PURE_NO_PATTERN = Pattern.compile("^[0-9]{1,12}$");

    private RegexPatterns() {
    }
}
