/*
 * Click listener that passes a click on only when more than 500 ms have passed since the last
 * click it passed.
 */
package com.platform.usercenter.tools.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 500;

    private long mLastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime ignores wall-clock changes. Clicks at 1000, 1300 and 1600 ms pass, drop
        // and pass, because 300 ms is within 500 and 600 ms is not.
        if (now - mLastClickTime > MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
