// Stand-in for the vendor tracking SDK's process helper (library not served): names the current process.
package com.oplus.nearx.track.internal.utils;

import android.app.Application;
import android.os.Build;

public class ProcessUtil {
    public static final ProcessUtil INSTANCE = new ProcessUtil();

    /** The name of the process this code runs in (empty before Android 9). */
    public String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return "";
    }
}
