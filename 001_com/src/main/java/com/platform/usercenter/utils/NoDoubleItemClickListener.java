/*
 * Debounces RecyclerView item clicks. A click reaches onNoDoubleItemClick only when more than 600
 * ms of uptime have passed since the last accepted click. Long clicks are left entirely to the
 * subclass.
 */
package com.platform.usercenter.utils;

import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;

/**
 * RecyclerView item点击防抖优化
 */
public abstract class NoDoubleItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 600;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        // Dropped clicks do not move lastClickTime, so the window counts from the last accepted
        // click. Example: clicks at 1000, 1500 and 1700 ms are passed, dropped and passed, since
        // 700 > 600.
        if (elapsedTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onNoDoubleItemClick(view, holder, position);
        }
    }

    @Override
    public abstract boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);

    public abstract void onNoDoubleItemClick(View view, RecyclerView.ViewHolder holder, int position);

}
