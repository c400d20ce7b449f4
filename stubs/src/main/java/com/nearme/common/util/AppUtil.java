// Stand-in for the vendor's common utility library (served by no registry): whether this app's process is in the foreground.
package com.nearme.common.util;

import android.app.ActivityManager;

public class AppUtil {
    public static boolean isForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
