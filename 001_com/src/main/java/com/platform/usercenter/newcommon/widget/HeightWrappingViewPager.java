/*
 * ViewPager that sizes its height to its tallest visible page when the height is not fixed, and
 * keeps horizontal drags from being taken by its parent. onMeasure lets the base class measure,
 * then measures each non-gone child again with the pager's own specs and picks the tallest.
 * measureHeight turns that height into the final one, remembering the largest height seen so that,
 * outside EXACTLY mode, the pager never shrinks between measures. onTouchEvent records the down
 * point and, on each move, lets the parent intercept only when the drag is more vertical than
 * horizontal.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HeightWrappingViewPager extends ViewPager {

    /**
     * Largest wrap-content height measured so far; it only grows for the life of the view.
     */
    private int maxMeasuredHeight = 0;

    public HeightWrappingViewPager(Context context) {
        super(context);
    }

    public HeightWrappingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Starts from the first child; the loop swaps in any taller visible child.
        View tempView = getChildAt(0);

        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view != null && view.getVisibility() != View.GONE) {
                // Children get the pager's incoming specs, so under AT_MOST each child is bounded
                // by the pager's own limit.
                view.measure(widthMeasureSpec, heightMeasureSpec);
                if (view.getMeasuredHeight() > tempView.getMeasuredHeight()) {
                    tempView = view;
                }
            }
        }

        if (tempView != null) {
            int height = measureHeight(heightMeasureSpec, tempView);
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * Example under an AT_MOST spec of 500: pages of 300 and then 200 both give 300, because the
     * remembered maximum is used. A 600 page then gives min(600, 500) = 500.
     */
    private int measureHeight(int heightMeasureSpec, View view) {
        int result;
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (hMode) {
            case MeasureSpec.EXACTLY:
                //如果是match_parent或者具体的值，直接赋值
                result = hSize;
                break;
            default:
                //设置wrap_content的值为view的高度
                if (view != null) {
                    result = view.getMeasuredHeight();
                    if (result > maxMeasuredHeight) {
                        maxMeasuredHeight = result;
                    } else {
                        result = maxMeasuredHeight;
                    }
                } else {
                    result = 0;
                }
                if (hMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, hSize);
                }
                break;
        }

        return result;
    }


    private final PointF downPoint = new PointF();
    private final PointF currentPoint = new PointF();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        currentPoint.x = ev.getX();
        currentPoint.y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            // Blocks parent interception from the start of the gesture until a move decides the
            // direction.
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = currentPoint.x - downPoint.x;
            float dy = currentPoint.y - downPoint.y;
            // Equal distances count as vertical, which hands interception back to the parent.
            if (Math.abs(dx) > Math.abs(dy)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.onTouchEvent(ev);
    }
}
