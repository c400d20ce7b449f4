/*
 * Scroll checker for a NestedScrollView, which it treats as vertical only.
 */
package app.scroll.checker;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import scroll.ScrollChecker;

/**
 * 检测NestedScrollView是否可滑动
 */
public class NestedScrollChecker extends ScrollChecker<NestedScrollView> {

    public NestedScrollChecker(@NonNull NestedScrollView scroller) {
        super(scroller);
    }

    @Override
    public boolean canScrollInDirection(int layoutOrientation, int direction) {
        // Horizontal queries answer false, so only the vertical axis can report room to scroll.
        if (layoutOrientation == LinearLayout.HORIZONTAL) {
            return false;
        }
        // A delta of 12 becomes -1, so the check asks whether the view can still scroll toward its
        // top.
        direction = (int) -Math.signum(direction);
        return scroller.canScrollVertically(direction);
    }

    @Override
    public int getScrollOrientation() {
        return LinearLayout.VERTICAL;
    }
}
