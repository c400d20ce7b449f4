package com.heytap.upgrade.util;

import android.content.Context;

import com.heytap.upgrade.UpgradeSDK;

import java.io.File;

/** State of the upgrade SDK. */
public final class j_2 {
    /** The context the upgrade SDK was started with; null until it is started. */
    public static Context e;

    /** Whether the download folder (or, before it exists, its nearest existing parent) has that many bytes free. */
    public static boolean g(long bytes) {
        File dir = UpgradeSDK.instance.getInitParam().b();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() >= bytes;
    }
}
