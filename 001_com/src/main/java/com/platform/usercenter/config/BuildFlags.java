package com.platform.usercenter.config;

/**
 * Flags of the build the user centre runs in.
 */
public class BuildFlags {

    /**
     * Whether the privacy dialog offers the credit market by region: as the verify dialogs do, only
     * debug builds check it; release builds show the one agreement text with all its links.
     */
    public static boolean checkRegion = AppConfig.debugMode;
}
