/*
 * A Scroller that ignores the duration its callers pass and runs every scroll for mDuration
 * milliseconds instead. Handed to a pager, it makes page changes animate over a fixed time that
 * only setDuration can change.
 */
package com.platform.usercenter.newcommon.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class UcBannerScroller extends Scroller {

    //滑动动画的持续时间，改变其值可以改变滑动的速度，值越小，滑动越快
    private int mDuration = 800;

    public UcBannerScroller(Context context) {
        super(context);
    }

    public UcBannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public UcBannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Only scrolls started after this call use the new value, because the running scroll read its
     * duration when it began.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is dropped. A request for 250 ms still runs for 800 ms unless
        // setDuration has changed the value.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
