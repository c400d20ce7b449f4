/*
 * Static lookups on the context's resources: dp-to-pixel conversion, screen size in dp from the
 * configuration, and screen height in pixels from display metrics.
 */
package app.common.ui;

import android.content.Context;
import android.content.res.Resources;

/**
 * Converts between dp and pixels and reads the screen size.
 */
public class DpConverter {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    public static int getScreenHeightDp(Context context) {
        return context.getResources().getConfiguration().screenHeightDp;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Resources wrapResources(Context context, Resources resources) {
        // Returns resources unchanged; context is not read.
        return resources;
    }
}
