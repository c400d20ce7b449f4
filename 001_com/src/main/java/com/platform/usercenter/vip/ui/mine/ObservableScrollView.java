/*
 * Extends NestedScrollView to report every scroll change to one optional listener. Only the new
 * vertical offset is passed on.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class ObservableScrollView extends NestedScrollView {

    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ObservableScrollView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a registered listener, scrolling behaves exactly like the base view. Horizontal
        // and old offsets are dropped.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }
}
