package com.ixlalor.account.util;

/**
 * Which server region the app talks to, as set in ToastUtils.
 */
public class ServerConfigUtils {

    public static boolean isOverseas() {
        return ToastUtils.isOverseas;
    }

    public static boolean isNotOverseas() {
        return !ToastUtils.isOverseas;
    }
}
