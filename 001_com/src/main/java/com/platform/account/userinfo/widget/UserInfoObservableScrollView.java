/*
 * Scroll view that reports the new vertical offset of each scroll change to one optional listener,
 * after the base class has handled the change.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.scrollview.COUIScrollView;

public class UserInfoObservableScrollView extends COUIScrollView {
    public OnScrollListener scrollListener;

    public UserInfoObservableScrollView(Context context) {
        super(context);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserInfoObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Only the new top offset t is passed on, and the horizontal and old positions are
            // dropped; setting another listener replaces the previous one.
            scrollListener.onScrolled(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY);
    }
}
