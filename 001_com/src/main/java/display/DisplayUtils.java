package display;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** Width and height of the whole display in pixels, decorations included. */
    public static int[] getRealScreenSize(Context context) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }

    /** 1 small (under 600dp wide), 2 middle (under 840dp), 3 large. */
    public static int getDisplayType(Context context) {
        int widthDp = context.getResources().getConfiguration().screenWidthDp;
        if (widthDp < 600) {
            return 1;
        }
        return widthDp < 840 ? 2 : 3;
    }
}
