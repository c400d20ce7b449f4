package com.platform.usercenter.sdk.verifysystembasic.utils;

/**
 * Creates optional modules by class name, so callers compile without them; null when the class
 * is absent or cannot be created.
 */
public class RefInvokeUtil {

    public static Object createObject(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
