package screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes for layout choices: a width under 600 dp counts as a small (phone) screen.
 */
public class ScreenUtils {
    private static final int SMALL_SCREEN_MAX_DP = 600;

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's width, system bars included. */
    public static int getRealScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.x;
    }

    public static boolean isSmallScreen(Context context, int widthPx) {
        return pxToDp(context, widthPx) < SMALL_SCREEN_MAX_DP;
    }

    /** A phone (shorter side under 600 dp) keeps its screens in portrait. */
    public static boolean shouldLockPortrait(Activity activity, int shorterSidePx) {
        return pxToDp(activity, shorterSidePx) < SMALL_SCREEN_MAX_DP;
    }

    /** Whether the screen runs in a window beside another app. */
    public static boolean isMagicWindow(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    private static float pxToDp(Context context, int px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / metrics.density;
    }
}
