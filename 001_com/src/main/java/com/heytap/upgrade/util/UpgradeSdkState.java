package com.heytap.upgrade.util;

import android.content.Context;

import com.heytap.upgrade.UpgradeSDK;

import java.io.File;

/** State of the upgrade SDK. */
public final class UpgradeSdkState {
    /** The context the upgrade SDK was started with; null until it is started. */
    public static Context context;

    /** Whether the download folder (or, before it exists, its nearest existing parent) has that many bytes free. */
    public static boolean hasUsableSpace(long bytes) {
        File dir = UpgradeSDK.instance.getInitParam().b();
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        return dir != null && dir.getUsableSpace() >= bytes;
    }
}
