package com.platform.usercenter.statistic.monitor;

/**
 * The switch of the statistics (seer) upload; closed until the upload is configured and opened.
 */
public final class SeerSwitch {

    private static volatile boolean sOpen;

    private SeerSwitch() {
    }

    public static boolean isOpen() {
        return sOpen;
    }

    public static void setOpen(boolean open) {
        sOpen = open;
    }
}
