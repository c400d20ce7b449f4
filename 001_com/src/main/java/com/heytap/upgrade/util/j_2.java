package com.heytap.upgrade.util;

import android.content.Context;

/** State of the upgrade SDK. */
public final class j_2 {
    /** The context the upgrade SDK was started with; null until it is started. */
    public static Context e;
}
