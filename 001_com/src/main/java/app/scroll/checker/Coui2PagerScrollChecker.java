/*
 * Scroll checker for a COUIViewPager2. It answers whether the pager can still move in the
 * direction opposite a drag delta, on the pager's own orientation axis.
 */
package app.scroll.checker;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.garberex.appcompat.viewpager.COUIViewPager2;

import scroll.ScrollChecker;

/**
 * 用于支持ScrollView包含ViewPager2嵌套时的滑动检测
 */
public class Coui2PagerScrollChecker extends ScrollChecker<COUIViewPager2> {

    public Coui2PagerScrollChecker(@NonNull COUIViewPager2 scroller) {
        super(scroller);
    }

    @Override
    public boolean canScrollInDirection(int layoutOrientation, int direction) {
        // The sign is flipped and clamped; for example, a delta of 7 becomes -1 and -3 becomes 1.
        direction = (int) -Math.signum(direction);
        // layoutOrientation is not consulted here; the pager's own orientation picks the axis.
        if (getScrollOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
            return scroller.canScrollHorizontally(direction);
        }
        return scroller.canScrollVertically(direction);
    }

    @Override
    public int getScrollOrientation() {
        return scroller.getOrientation();
    }
}
