/*
 * Converts between dp and pixels using the context's display density. It also reads configuration
 * values such as night mode and screen size, and supplies an input filter that strips whitespace.
 * Each method reads the resources at call time; none of them caches.
 */
package com.platform.usercenter.tools.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.InputFilter;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px. For negative input the cast truncates
        // toward zero instead.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Whole dp values, as the Kotlin screens pass them. */
    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / getDisplayMetrics(context).density + 0.5f);
    }

    public static boolean getDarkLightStatus(Context context) {
        // uiMode packs several bit fields, so masking keeps only the night bits before the
        // comparison.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getScreenDisplayHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static int getScreenHeightDp(Context context) {
        return context.getResources().getConfiguration().screenHeightDp;
    }

    /**
     * Writes fontScale 1 into the given Resources' configuration and applies it, so text sized
     * through these resources ignores the user's font scale. The same object is returned, and a
     * scale that is already 1 skips the update.
     */
    public static Resources getFontNoScaleResource(Context context, Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    public static String getString(Context context, int stringId) {
        return context.getString(stringId);
    }

    public static InputFilter getNoWhitespacefilter() {
        // Returning null keeps the typed text as it is; returning a string replaces the range from
        // start to end.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder sb = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    sb.append(c);
                }
            }
            // Equal length means no whitespace was found, so null accepts the input unchanged;
            // pasting "a b" gives "ab".
            return sb.length() == end - start ? null : sb.toString();
        };
    }
}
