/*
 * Lays out a CornersListView with three rows at 400 by 800 pixels, sends one down and one up event
 * over the middle of the second row, and checks through a touch listener that the up event reaches
 * the list exactly once.
 */
package com.platform.account.base.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CornersListViewTest {

    @Test
    public void aTapOnOneRowReachesTheListOnce() {
        Context context = RuntimeEnvironment.getApplication();
        CornersListView listView = new CornersListView(context, null);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        // Exact measure and layout are needed so the adapter's rows exist as child views with real
        // bounds before any touch is sent.
        listView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 400, 800);
        int[] ups = new int[1];
        // Returning false leaves the list's own touch handling in place; the listener only counts
        // ACTION_UP events.
        listView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                ups[0]++;
            }
            return false;
        });
        View row = listView.getChildAt(1);
        // Vertical centre of row index 1, so both events land inside that one row.
        float y = row.getTop() + row.getHeight() / 2f;
        long downTime = SystemClock.uptimeMillis();

        listView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, y, 0));
        listView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 100, y, 0));

        assertEquals(1, ups[0]);
    }
}
