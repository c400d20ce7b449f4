/*
 * Filters rapid clicks: onClick compares elapsed realtime with the last accepted click and
 * forwards to onViewClick only once interval milliseconds have passed.
 */
package app.common.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that lets through one click per interval.
 */
public abstract class ViewClickCallback implements View.OnClickListener {

    public final long interval;
    public long lastClickTime;

    public ViewClickCallback() {
        this(500);
    }

    public ViewClickCallback(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // With the default 500, clicks at 1000 and 1300 ms let the first through and drop the
        // second, leaving lastClickTime at 1000.
        if (now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        onViewClick(view);
    }

    public abstract void onViewClick(View view);
}
