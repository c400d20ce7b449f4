package com.heytap.upgrade.util;

/** Settings of the upgrade SDK. */
public final class a_2 {
    /** Whether the upgrade SDK writes its debug log. */
    public static boolean c;
}
