package scroll;

import android.view.View;

/**
 * Tells whether a scrolling view can still scroll, for nested scroll detection.
 */
public abstract class ScrollChecker<T extends View> {

    protected final T scroller;

    public ScrollChecker(T scroller) {
        this.scroller = scroller;
    }

    public abstract boolean canScrollInDirection(int layoutOrientation, int direction);

    public abstract int getScrollOrientation();
}
