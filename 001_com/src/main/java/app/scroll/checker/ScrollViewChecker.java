/*
 * Scroll checker for a ScrollView that reports a fixed vertical orientation and checks vertical
 * room only.
 */
package app.scroll.checker;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import scroll.ScrollChecker;

/**
 * 用来检测ScrolLView是否可滑动
 */
public class ScrollViewChecker extends ScrollChecker<ScrollView> {

    public ScrollViewChecker(@NonNull ScrollView scroller) {
        super(scroller);
    }

    @Override
    public boolean canScrollInDirection(int layoutOrientation, int direction) {
        //不关注水平
        if (layoutOrientation == LinearLayout.HORIZONTAL) {
            return false;
        }
        //不是水平就一定是垂直
        direction = (int) -Math.signum(direction);
        // A positive delta checks room toward the top (-1), a negative one checks toward the
        // bottom (1), and zero passes 0.
        return scroller.canScrollVertically(direction);
    }

    @Override
    public int getScrollOrientation() {
        return LinearLayout.VERTICAL;
    }
}
