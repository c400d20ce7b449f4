/*
 * List view that stops intercepting touches that land inside a chosen view, so that view's own
 * touch handling receives them while the list still intercepts everywhere else. Both a view and
 * the enabled flag must be set for the check to apply.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.heytap.nearx.uikit.widget.NearListView;

/**
 * 不拦截指定视图区域内的事件
 */
public class IgnoreInterceptListView extends NearListView {

    private View ignoreInterceptView;

    private boolean ignoreInterceptEnabled;

    public IgnoreInterceptListView(Context context) {
        super(context);
    }

    public IgnoreInterceptListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreInterceptListView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public void setIgnoreInterceptView(View ignoreInterceptView) {
        this.ignoreInterceptView = ignoreInterceptView;
    }

    public void setIgnoreInterceptEnabled(boolean ignoreInterceptEnabled) {
        this.ignoreInterceptEnabled = ignoreInterceptEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw screen coordinates, to match the global visible rectangle they are compared against.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        if (ignoreInterceptView != null && ignoreInterceptEnabled) {
            // The rectangle is recomputed on every event, so the ignored area follows the view as
            // it moves with scrolling.
            Rect rect = new Rect();
            ignoreInterceptView.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                // Returning false keeps the gesture with the child view; outside the area, the
                // normal list interception decides.
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
