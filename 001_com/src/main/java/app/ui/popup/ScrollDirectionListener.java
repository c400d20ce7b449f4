/*
 * Scroll listener that sets s0 on a COUITouchListView to true when a scroll goes in a direction
 * the list can still scroll. It keeps the first visible position in u0 and the value from
 * COUITouchListView.f in t0 as baselines between callbacks. This listener only ever sets s0 to
 * true.
 */
package app.ui.popup;

import android.widget.AbsListView;

import com.garberex.appcompat.poplist.COUITouchListView;

public class ScrollDirectionListener implements AbsListView.OnScrollListener {
    public final COUITouchListView listView;

    public ScrollDirectionListener(COUITouchListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int i, int visibleItemCount, int totalItemCount) {
        // An adapter with no items leaves every field unchanged.
        if (totalItemCount != 0) {
            // When the first row is the same as last time, direction comes from comparing t0 with
            // the new f value; any difference counts, and t0 is updated either way.
            if (i == this.listView.u0) {
                int scrollY = COUITouchListView.f(this.listView);
                if (Math.abs(this.listView.t0 - scrollY) > 0) {
                    // If t0 is larger, s0 is set only when the list can still scroll up (-1); if
                    // smaller, only when it can scroll down (1).
                    if (this.listView.t0 > scrollY) {
                        COUITouchListView touchListView = this.listView;
                        if (touchListView.canScrollVertically(-1)) {
                            touchListView.s0 = true;
                        }
                    } else {
                        COUITouchListView touchListView = this.listView;
                        if (touchListView.canScrollVertically(1)) {
                            touchListView.s0 = true;
                        }
                    }
                }
                this.listView.t0 = scrollY;
                return;
            }
            // A new first row takes direction from the position instead: u0 3 and i 5 takes the
            // scroll-up check. Then both baselines move to the current values.
            if (i > this.listView.u0) {
                COUITouchListView touchListView = this.listView;
                if (touchListView.canScrollVertically(-1)) {
                    touchListView.s0 = true;
                }
            } else {
                COUITouchListView touchListView = this.listView;
                if (touchListView.canScrollVertically(1)) {
                    touchListView.s0 = true;
                }
            }
            this.listView.t0 = COUITouchListView.f(this.listView);
            this.listView.u0 = i;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Resetting the baselines at the start of a drag
        // measures direction from the touch.
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            this.listView.t0 = COUITouchListView.f(this.listView);
            this.listView.u0 = this.listView.getFirstVisiblePosition();
        }
    }
}
