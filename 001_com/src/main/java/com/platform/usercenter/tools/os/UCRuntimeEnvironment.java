/*
 * Static, writable flags describing the runtime; the defaults hold until some code assigns them.
 */
package com.platform.usercenter.tools.os;

public class UCRuntimeEnvironment {

    public static boolean sIsExp = false;
    public static boolean isOrange = false;
    public static boolean isRed = false;
    public static int mRomVersionCode = 0;
    public static String regionMark = "";

    public static String getXBusinessSystem() {
        // Orange wins when both flags are set; neither flag gives an empty string.
        return isOrange ? "orange" : isRed ? "red" : "";
    }
}
