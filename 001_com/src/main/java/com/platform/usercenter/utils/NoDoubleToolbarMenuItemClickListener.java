/*
 * Debounces Toolbar menu clicks with a 1000 ms uptime window, forwarding a click only when the
 * window since the last accepted click has passed.
 */
package com.platform.usercenter.utils;

import android.os.SystemClock;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * @功能描述 Toolbar Menu点击防抖优化
 */
public abstract class NoDoubleToolbarMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private long lastClickTime = 0;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onNoDoubleItemClick(item);
        }
        // Always returns false, reporting the click as unhandled whether or not it was forwarded.
        return false;
    }

    public abstract void onNoDoubleItemClick(MenuItem item);

}
