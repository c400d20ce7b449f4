/*
 * A ViewPager whose swiping can be turned off. Both touch entry points refuse the event, and never
 * hand it to ViewPager, when scrolling is disabled or when the pager is at item 0 with no child
 * views.
 */
package com.platform.usercenter.newcommon.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UcBannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public UcBannerViewPager(Context context) {
        super(context);
    }

    public UcBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && chain stops early, so ViewPager only sees the event when both checks pass. An
        // empty pager at item 0 therefore never starts a drag.
        return scrollable && !(getCurrentItem() == 0 && getChildCount() == 0) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && !(getCurrentItem() == 0 && getChildCount() == 0) && super.onTouchEvent(ev);
    }

    /**
     * The new flag is read on the next touch event, with no reset of a drag already in progress.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
