package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's app bar: its scrolling children form a header that shrinks as the content scrolls; the
 * scrolling behaviour reports how far it has shrunk and listeners are told.
 */
public class NearAppBarLayout extends AppBarLayout {

    /**
     * Told the share (0 to 1) of the scale range the header has been shrunk by.
     */
    public interface OnScaleRangeChangedListener {
        void onScaleRangeChanged(NearAppBarLayout appBarLayout, float percent);
    }

    private final List<OnScaleRangeChangedListener> scaleListeners = new ArrayList<>();
    private View blurView;

    public NearAppBarLayout(Context context) {
        super(context);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The content that scrolls under the bar; the bar is drawn above it.
     */
    public void setBlurView(View view) {
        this.blurView = view;
    }

    public void destroyBlurResource() {
        this.blurView = null;
    }

    public void addOnScaleRangeChangedListener(OnScaleRangeChangedListener listener) {
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    public void dispatchScaleRange(float percent) {
        for (OnScaleRangeChangedListener listener : new ArrayList<>(scaleListeners)) {
            listener.onScaleRangeChanged(this, percent);
        }
    }

    /**
     * The height of the children that scroll off with the content.
     */
    public int getTotalScaleRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            if ((params.getScrollFlags() & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                range += child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            }
        }
        return range;
    }

    public boolean hasScaleableChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
            if ((params.getScrollFlags() & LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                return true;
            }
        }
        return false;
    }
}
