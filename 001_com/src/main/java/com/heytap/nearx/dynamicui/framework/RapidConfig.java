package com.heytap.nearx.dynamicui.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Global settings of the dynamic UI engine: the native views that layouts may name, and the debug flag.
 */
public final class RapidConfig {

    private static final Map<String, String> NATIVE_VIEWS = new ConcurrentHashMap<>();
    private static volatile boolean debug;

    private RapidConfig() {
    }

    /** Adds the given layout names and the classes of the native views they stand for. */
    public static void setNativeViews(Map<String, String> views) {
        if (views != null) {
            NATIVE_VIEWS.putAll(views);
        }
    }

    public static Map<String, String> getNativeViews() {
        return NATIVE_VIEWS;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }
}
