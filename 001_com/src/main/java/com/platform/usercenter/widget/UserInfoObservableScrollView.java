/*
 * A scroll view that reports each change of its vertical scroll offset to one optional listener.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.scrollview.COUIScrollView;

public class UserInfoObservableScrollView extends COUIScrollView {
    private OnScrollListener listener;

    public UserInfoObservableScrollView(Context context) {
        super(context);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Only the new top offset t is passed on; the horizontal and old offsets are dropped.
            // With no listener the change is ignored.
            listener.onScroll(t);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }
}
