package com.ixlalor.compat.content;

/**
 * System service names that android.content.Context keeps hidden.
 */
public class ContextNative {
    public static final String COUNTRY_DETECTOR = "country_detector";
}
