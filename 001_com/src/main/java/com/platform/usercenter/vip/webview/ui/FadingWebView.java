/*
 * A WebView that, after the default scroll handling runs, passes each scroll change to at most one
 * registered listener, so a host can react to the vertical offset.
 */
package com.platform.usercenter.vip.webview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FadingWebView extends WebView {
    /**
     * 监听滑动
     */
    interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Single slot: setting a new listener replaces the old one, and setting null stops the
     * forwarding.
     */
    private ScrollListener mScrollListener;



    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.mScrollListener = listener;
    }

    public FadingWebView(Context context) {
        super(context);
    }

    public FadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
