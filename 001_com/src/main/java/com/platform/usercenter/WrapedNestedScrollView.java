/*
 * A scroll container that reports each scroll offset change to an optional
 * TimeoutCheckWebView.ScrollListener, after NestedScrollView's own handling.
 */
package com.platform.usercenter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import com.platform.usercenter.support.webview.TimeoutCheckWebView;

public class WrapedNestedScrollView extends NestedScrollView {
    private TimeoutCheckWebView.ScrollListener scrollListener;

    public WrapedNestedScrollView(Context context) {
        super(context);
    }

    public WrapedNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapedNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, offset changes are not forwarded.
        if (scrollListener != null)
            scrollListener.onScroll(l, t, oldl, oldt);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnScrollListener(TimeoutCheckWebView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
