/*
 * Scroll listener that stores in o0 the k0 entry for the first visible position, minus the first
 * child's bottom edge (top plus height). If k0 is null, nothing is written.
 */
package app.ui.popup;

import android.view.View;
import android.widget.AbsListView;

import com.garberex.appcompat.poplist.COUITouchListView;

import java.util.List;

public class ScrollOffsetListener implements AbsListView.OnScrollListener {
    public final COUITouchListView listView;

    public ScrollOffsetListener(COUITouchListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstPosition, int visibleCount, int totalCount) {
        List<Integer> list = this.listView.k0;
        if (list != null) {
            // k0 needs an entry for every position that can be first visible, or get throws
            // IndexOutOfBoundsException. Example: entry 600, child top -30 and height 100 give 600
            // - 70 = 530.
            int offset = list.get(firstPosition).intValue();
            View firstView = view.getChildAt(0);
            if (firstView != null) {
                offset -= firstView.getHeight() + firstView.getTop();
            }
            this.listView.o0 = offset;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
