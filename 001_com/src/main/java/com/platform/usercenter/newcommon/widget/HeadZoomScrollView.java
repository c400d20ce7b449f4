/*
 * ScrollView that stretches a header view when the scroll position goes negative, and otherwise
 * shifts the header's top margin by the position. On each scroll change it first reports the
 * position to the optional ScrollListener. Then, if setZoomView has supplied a header, it either
 * scales the header through setZoom or sets its top margin to minus t. The first nonzero measured
 * size of the header is cached as the base for scaling, and the header must have
 * MarginLayoutParams.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class HeadZoomScrollView extends ScrollView {

    private View zoomView;
    private float zoomProgress = 0;
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;
    private boolean zoomEnabled = false;
    private float maxZoomRatio = 2.0f;
    /**
     * Single optional observer of scroll positions; it is called even when no header is set.
     */
    private ScrollListener scrollListener;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadZoomScrollView(Context context) {
        this(context, null);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * Example: with a 400x300 base, a pull of 75 adds 150 to the height, giving 450 and ratio 1.5.
     * The width becomes 600 and each side margin -100, keeping the header centred. The top margin
     * is reset to 0, and a pull over 150 would exceed the 2.0 cap and is ignored.
     */
    private void setZoom(float deltaDistance) {
        // Without a cached height there is no base to divide by, so nothing changes.
        if (zoomViewHeight <= 0) {
            return;
        }
        float deltaHeight = deltaDistance * 2;
        if ((float) ((zoomViewHeight + deltaHeight * 1.0) / zoomViewHeight) > maxZoomRatio) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
        layoutParams.width = (int) (zoomViewWidth * ((zoomViewHeight + deltaHeight) / zoomViewHeight));
        layoutParams.height = (int) (zoomViewHeight + deltaHeight);
        int widthMargin = -(layoutParams.width - zoomViewWidth) / 2;
        ((MarginLayoutParams) layoutParams).setMargins(widthMargin, 0, widthMargin, 0);
        zoomView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
        if (zoomView == null) {
            return;
        }
        // Negative t means overscroll above the top; the pull distance is passed to setZoom as a
        // positive value.
        if (t < 0) {
            if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
                zoomViewWidth = zoomView.getMeasuredWidth();
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            setZoom(-t);
        } else {
            // Moves the header's top edge up by the scroll position t.
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            ((MarginLayoutParams) layoutParams).topMargin = -t;
            zoomView.setLayoutParams(layoutParams);
        }
    }


    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Receives each scroll position change with the same arguments as onScrollChanged;
     * HeadZoomRecyclerView uses it as well.
     */
    public interface ScrollListener {
        void onScrollPositionChanged(int l, int t, int oldl, int oldt);
    }


}
