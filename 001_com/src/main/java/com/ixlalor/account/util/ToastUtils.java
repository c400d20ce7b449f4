package com.ixlalor.account.util;

/**
 * Build switches and toast helpers of the account screens.
 */
public class ToastUtils {

    /**
     * Whether the app registers with the push service at start.
     */
    public static boolean pushEnabled = false;
}
