/*
 * Scroll checker for a classic ViewPager, which it treats as horizontal only.
 */
package app.scroll.checker;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import scroll.ScrollChecker;

/**
 * 检测ViewPager能否在layoutOrientation方向上滚动
 */
public class ViewPagerScrollChecker extends ScrollChecker<ViewPager> {

    public ViewPagerScrollChecker(@NonNull ViewPager scroller) {
        super(scroller);
    }

    @Override
    public boolean canScrollInDirection(int layoutOrientation, int direction) {
        //只处理横向
        if (layoutOrientation == LinearLayout.VERTICAL) {
            return false;
        }
        // A delta of -9 becomes 1, asking whether the pager can still move toward later content; a
        // delta of 0 stays 0.
        direction = (int) -Math.signum(direction);
        return scroller.canScrollHorizontally(direction);
    }

    @Override
    public int getScrollOrientation() {
        // Fixed, matching the horizontal-only check above.
        return LinearLayout.HORIZONTAL;
    }
}
