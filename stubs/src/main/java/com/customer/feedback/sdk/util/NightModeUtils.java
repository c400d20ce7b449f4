// Stand-in for the feedback SDK's dark-mode sync (SDK not in the sources): records whether the device is in night mode.
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.content.res.Configuration;

public final class NightModeUtils {
    private static volatile boolean nightMode;

    private NightModeUtils() {
    }

    public static void update(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        nightMode = mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode() {
        return nightMode;
    }
}
