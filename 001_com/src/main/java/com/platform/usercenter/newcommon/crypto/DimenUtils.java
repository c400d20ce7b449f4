package com.platform.usercenter.newcommon.crypto;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Dimension conversions, and the app's resources kept at the standard font scale.
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Resets a changed system font scale to 1 so that layouts keep their sizes.
     */
    @SuppressWarnings("deprecation")
    public static Resources adapt(Context context, Resources resources) {
        Configuration config = resources.getConfiguration();
        if (config.fontScale != 1f) {
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }
}
