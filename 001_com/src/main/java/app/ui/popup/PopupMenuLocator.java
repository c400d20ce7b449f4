package app.ui.popup;

import android.graphics.Rect;
import android.util.Log;
import android.view.DisplayCutout;

/**
 * Holds the measures of a popup menu and its window that the locate rules and barriers read.
 */
public class PopupMenuLocator {
    public static final boolean DEBUG = Log.isLoggable("PopupMenuLocateHelper", Log.DEBUG);
    public static final Rect ZERO_OUTSETS = new Rect();
    public static final Rect DEFAULT_OUTSETS = new Rect();

    public final Rect anchorRect = new Rect();
    public final Rect availableBounds = new Rect();
    public final Rect bounds = new Rect();
    public final Rect contentFrame = new Rect();
    public final Rect displayFrame = new Rect();
    public final Rect padding = new Rect();
    public final LocateState mainMenuState = new LocateState();
    public final Margins margins = new Margins();
    public DisplayCutout cutout;
    public int barrierOffset;
    public int bottomMargin;
    public int horizontalOffset;
    public int verticalOffset;
    public int insetTop;
    public int itemHeight;
    public int mainMenuWidth;
    public int mainMenuHeight;
    public int popupWidth;
    public int popupHeight;
    public int offsetX;
    public int offsetY;
    public int scaleOffset;
    public boolean mirrored;
    public boolean preferAbove;
    public boolean anchorMode;
    public boolean scaleAnimationEnabled;

    public boolean isAnchorMode() {
        return anchorMode;
    }

    public boolean isScaleAnimationEnabled() {
        return scaleAnimationEnabled;
    }

    /**
     * The side margin that the left and right barriers keep free.
     */
    public static class Margins {
        public int value;

        public int margin() {
            return value;
        }
    }

    /**
     * An area of the window that the menu keeps out of.
     */
    public abstract static class Barrier implements PopupLayoutInfo {
        public final Object tag;

        public Barrier(Object tag) {
            this.tag = tag;
        }

        @Override
        public boolean getPopupMenuRuleEnabled() {
            return true;
        }
    }
}
