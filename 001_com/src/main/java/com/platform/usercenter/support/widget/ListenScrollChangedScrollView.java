/*
 * A ScrollView that forwards each scroll offset change to a single optional listener, passing
 * itself together with the new and previous horizontal and vertical offsets.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ListenScrollChangedScrollView extends ScrollView {


    private ListenScrollChangedScrollView touchedScrollView;

    public ListenScrollChangedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListenScrollChangedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenScrollChangedScrollView(Context context) {
        super(context);
    }


    /**
     * l and t are the new left and top scroll offsets and oldl and oldt the previous ones, exactly
     * as the ScrollView passes them to onScrollChanged.
     */
    public interface OnScrollChangedListener {

        /**
         * ScrollView滚动改变回调
         */
        void onScrollPositionChanged(ListenScrollChangedScrollView who, int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchedScrollView = this;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            // The listener is called before super, with this view as the scrolling view, also for
            // scrolls before any touch.
            listener.onScrollPositionChanged(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setScrollViewListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }
}
