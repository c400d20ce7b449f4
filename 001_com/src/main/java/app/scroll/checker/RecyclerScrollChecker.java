/*
 * Scroll checker for a RecyclerView. It takes its reported axis from the LinearLayoutManager and
 * tests the side opposite the drag delta.
 */
package app.scroll.checker;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import scroll.ScrollChecker;

/**
 * 用于支持ScrollView包含RecyclerView嵌套时的滑动检测
 */
public class RecyclerScrollChecker extends ScrollChecker<RecyclerView> {

    public RecyclerScrollChecker(@NonNull RecyclerView scroller) {
        super(scroller);
    }

    @Override
    public boolean canScrollInDirection(int layoutOrientation, int direction) {
        // For example, a delta of -5 becomes 1, asking whether content remains further down or to
        // the right.
        direction = (int) -Math.signum(direction);
        //垂直滚动
        if (layoutOrientation == RecyclerView.VERTICAL) {
            return scroller.canScrollVertically(direction);
        }
        return scroller.canScrollHorizontally(direction);
    }

    @Override
    public int getScrollOrientation() {
        // A layout manager that is not a LinearLayoutManager or a subclass of it throws
        // ClassCastException; with no manager set, the answer is VERTICAL.
        LinearLayoutManager layoutManager = (LinearLayoutManager) scroller.getLayoutManager();
        return layoutManager != null ? layoutManager.getOrientation() : LinearLayoutManager.VERTICAL;
    }
}
