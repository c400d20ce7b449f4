/*
 * A ViewPager that can switch off user swiping and page-change animation through two flags. When
 * noScroll is set, both touch handlers return false, so swipes never turn the page. Both
 * setCurrentItem overloads ignore any smoothScroll argument and animate only when
 * disableScrollAnim is false.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * When true, touch events are refused so the pager cannot be swiped.
     */
    private boolean noScroll = false;

    private boolean disableScrollAnim = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setDisableScrollAnim(boolean disableScrollAnim) {
        this.disableScrollAnim = disableScrollAnim;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means this pager does not consume the touch stream.
        if (noScroll) {
            return  false;
        } else {
            return  super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes touches away from its children.
        if (noScroll) {
            return  false;
        } else {
            return  super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 是否执行滑动动画
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !disableScrollAnim);
    }

    /**
     * 是否执行滑动动画
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll argument is replaced, so a call like setCurrentItem(2, true) still
        // jumps without animation when disableScrollAnim is true.
        super.setCurrentItem(item, !disableScrollAnim);
    }
}
