/*
 * Adjusts the status bar through the decor view's system UI flags. setupStatusBar makes the bar
 * transparent and lays content beneath it. setLightStatusBar and resetStatusBar choose the icon
 * colour, and getStatusBarHeight reads the platform dimension. Each flag change starts from the
 * current flags, so bits it does not touch are kept.
 */
package app.graphics;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar setup of the web screens. */
public final class WindowStatusBarHelper {

    /** lightIcons true clears the light-status-bar flag (light icons), false sets it (dark icons). */
    public static void setLightStatusBar(Window window, boolean lightIcons) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(lightIcons ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void resetStatusBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Draws the content under a transparent status bar. */
    public static void setupStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The status bar colour set next only takes effect when the window draws the system bar
        // backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform has no such dimension, the lookup returns id 0 and the height is 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
