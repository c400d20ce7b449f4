/*
 * List view that stretches a header view when the list is pulled past its top, and slides the
 * header up as the list scrolls. setZoomView stores the header and registers the list as its own
 * scroll listener. onScroll follows the normal scroll offset and moves the header's top margin.
 * onOverScrolled either scales the header by the pull distance or shifts its margin by the
 * overscroll offset. Both callbacks cache the header's first nonzero measured size as the base for
 * scaling, and both cast its layout params to MarginLayoutParams, so the header's parent must
 * supply margin params.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.heytap.nearx.uikit.widget.NearListView;
import com.platform.usercenter.tools.log.UCLogUtil;

public class HeadZoomListView extends NearListView implements AbsListView.OnScrollListener {

    private View zoomView;
    private float zoomProgress = 0;
    private int zoomViewWidth = 0;
    private int zoomViewHeight = 0;
    /**
     * Last top margin set by onScroll, which is minus the scroll offset; onOverScrolled offsets
     * from this value.
     */
    private int zoomTopMargin;
    private boolean zoomEnabled = false;
    /**
     * Upper limit on new height divided by base height. A pull that would pass it leaves the
     * header at its last applied size.
     */
    private float maxZoomRatio = 2.0f;

    public HeadZoomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadZoomListView(Context context) {
        this(context, null);
    }

    public HeadZoomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        // Replaces any scroll listener set on this list earlier.
        setOnScrollListener(this);
    }

    /**
     * Height grows by twice the pull, and width grows by the same ratio. Equal negative left and
     * right margins keep the header centred, and setMargins also resets the top margin to 0.
     * Example: a 300x200 base and a pull of 40 give height 280, ratio 1.4, width 420 and side
     * margins of -60; any pull over 100 would exceed ratio 2.0 and is ignored.
     */
    private void setZoom(float deltaDistance) {
        // No cached size yet because the header has not been measured, so there is no base to
        // scale from.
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
    protected void onOverScrolled(int l, int t, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(l, t, clampedX, clampedY);
        UCLogUtil.d("onOverScrolled t = " + t);
        if (zoomView == null) {
            return;
        }
        // A negative t means the list is being pulled down past its top.
        if (t < 0) {
            if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
                zoomViewWidth = zoomView.getMeasuredWidth();
                zoomViewHeight = zoomView.getMeasuredHeight();
            }
            setZoom(-t);
        } else {
            // Moves the header up by t, starting from the margin onScroll last set.
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.topMargin = zoomTopMargin - t;
            UCLogUtil.d("marginLayoutParams.topMargin t = " + marginLayoutParams.topMargin);
            zoomView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (zoomView == null) {
            return;
        }
        if (zoomViewWidth <= 0 || zoomViewHeight <= 0) {
            zoomViewWidth = zoomView.getMeasuredWidth();
            zoomViewHeight = zoomView.getMeasuredHeight();
        }
        int t = computeVerticalScrollOffset();
        // Updates only while the offset is within the header's height; past that, the last margin
        // stays.
        if (t <= zoomViewHeight) {
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            // Also stores the margin in zoomTopMargin so that overscroll can offset from it.
            marginLayoutParams.topMargin = zoomTopMargin = -t;
            UCLogUtil.d("computeVerticalScrollOffset t = " + computeVerticalScrollOffset());
            zoomView.setLayoutParams(layoutParams);
        }
    }
}
