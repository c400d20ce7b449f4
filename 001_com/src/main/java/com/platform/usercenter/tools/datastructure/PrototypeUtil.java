package com.platform.usercenter.tools.datastructure;

/**
 * Reads boxed values and numbers written as text, giving 0 or false for null or unreadable input.
 */
public final class PrototypeUtil {

    private PrototypeUtil() {
    }

    public static boolean value(Boolean value) {
        return value != null && value;
    }

    public static int getInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long getLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean getBoolean(String value) {
        return Boolean.parseBoolean(value);
    }
}
