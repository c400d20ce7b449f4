package com.ixlalor.account.util;

/**
 * Clean-up when the last account screen is gone.
 */
public class ExitCleaner {

    /**
     * Drops what the screens kept in memory.
     */
    public static void releaseCaches() {
        System.gc();
    }

    /**
     * Forgets the screens that were still tracked.
     */
    public static void resetState() {
        ActivityStack.getInstance().finishAll();
    }
}
