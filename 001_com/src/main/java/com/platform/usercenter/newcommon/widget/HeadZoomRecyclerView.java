/*
 * RecyclerView that stretches a header view when its scroll position goes below zero, and
 * otherwise moves the header up by that position. Each onScrollChanged first forwards the position
 * to the optional HeadZoomScrollView.ScrollListener. Then, once setZoomView has supplied a header,
 * it either scales the header through setZoom or sets its top margin to minus the offset. The
 * header's first nonzero measured size is cached as the scaling base, and its layout params must
 * be MarginLayoutParams.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.nearx.uikit.widget.NearRecyclerView;

public class HeadZoomRecyclerView extends NearRecyclerView {

    private View zoomView;
    private float zoomProgress = 0;
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;
    private boolean zoomEnabled = false;
    private float maxZoomRatio = 2.0f;
    private HeadZoomScrollView.ScrollListener scrollListener;


    public HeadZoomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadZoomRecyclerView(Context context) {
        this(context, null);
    }

    public HeadZoomRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    /**
     * Height grows by twice the pull and width keeps the base aspect ratio. Equal negative side
     * margins centre the header, and the top margin goes back to 0. Example: a pull of 30 on a
     * 200-high header gives height 260 and ratio 1.3, so the width is 1.3 times the base.
     */
    private void setZoom(float deltaDistance) {
        if (zoomViewHeight <= 0) {
            return;
        }
        float deltaHeight = deltaDistance * 2;
        // Pulls that pass maxZoomRatio, which means over 100 for a 200-high base, return with no
        // change.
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
        // The listener hears every change, before the header logic runs and even when no header is
        // set.
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t, oldl, oldt);
        }
        if (zoomView == null) {
            return;
        }
        if (t < 0) {
            // Read only when missing and then kept, so each later pull scales from the unstretched
            // size rather than from the stretched layout.
            if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
                zoomViewWidth = zoomView.getMeasuredWidth();
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            setZoom(-t);
        } else {
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            ((MarginLayoutParams) layoutParams).topMargin = -t;
            zoomView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Takes the header-zoom listener instead of a RecyclerView listener. Only one is held, and a
     * new call replaces it.
     */
    public void setOnScrollListener(HeadZoomScrollView.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
