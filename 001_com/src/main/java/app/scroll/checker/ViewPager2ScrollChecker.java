/*
 * Scroll checker for a ViewPager2. The caller's layoutOrientation picks the axis for each query,
 * while getScrollOrientation reports the pager's own orientation.
 */
package app.scroll.checker;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import scroll.ScrollChecker;

/**
 * 用于支持ScrollView包含ViewPager2嵌套时的滑动检测
 */
public class ViewPager2ScrollChecker extends ScrollChecker<ViewPager2> {

    public ViewPager2ScrollChecker(@NonNull ViewPager2 scroller) {
        super(scroller);
    }

    @Override
    public boolean canScrollInDirection(int layoutOrientation, int direction) {
        // A delta of 4 becomes -1, so a horizontal query asks whether the pager can still move
        // toward an earlier page.
        direction = (int) -Math.signum(direction);
        if (layoutOrientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            return scroller.canScrollHorizontally(direction);
        }
        return scroller.canScrollVertically(direction);
    }

    @Override
    public int getScrollOrientation() {
        return scroller.getOrientation();
    }
}
