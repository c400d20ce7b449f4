/*
 * A WebView that acts as a nested-scrolling child. Every NestedScrollingChild method delegates to
 * a NestedScrollingChildHelper, and onTouchEvent splits each vertical drag between the parent and
 * the page. On each move the parent may consume part of the distance first, the rest scrolls the
 * page, and any part the page cannot take above its top goes back to the parent. Events are
 * shifted by nestedOffsetY, the distance the view has moved in the window during the gesture.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * 支持NestScroll.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {
    public NestedScrollingChildHelper childHelper;
    /**
     * Filled in by the helper with how far the view moved in the window during the last dispatch.
     */
    public final int[] scrollOffset = new int[2];
    /**
     * Filled in by dispatchNestedPreScroll with how much of the delta the parent consumed.
     */
    public final int[] scrollConsumed = new int[2];
    /**
     * Window movement accumulated since the last ACTION_DOWN and added to each event's location.
     */
    public int nestedOffsetY;
    public int lastY;
    /**
     * True after a synthetic CANCEL was sent to the WebView because the parent took over; the
     * WebView's next own move is then turned into a DOWN.
     */
    public boolean isTouchCancelled;

    public NestedWebView(Context context) {
        super(context);
        initHelper();
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper();
    }

    /**
     * Must run before any nested-scrolling call, since each one dereferences childHelper; every
     * constructor calls it right after super.
     */
    public final void initHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX,
                                       float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX,
                                          float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy,
                                           int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed,
                                        int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                        int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed,
                dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        MotionEvent vtev = MotionEvent.obtain(event);
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }

        // y is read before the offset is applied, so lastY and deltaY use the event's unshifted
        // coordinates.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        vtev.offsetLocation(0, nestedOffsetY);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastY = y;
                // start NestedScroll
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                isTouchCancelled = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            // A second finger ends the nested scroll just as lifting or cancelling does.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL: {
                // end NestedScroll
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // calculate your deltaY here
                int scrollY = getScrollY();
                // Positive when the finger moves up, e.g. lastY 500 and y 470 give deltaY 30.
                int deltaY = lastY - y;

                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed,
                        scrollOffset)) {
                    // Leaves only what the parent did not take; if it consumed 10 of 30, 20 remain
                    // for the page.
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                scrollY = getScrollY();
                lastY = y - scrollOffset[1];

                int oldY = scrollY;
                // The page cannot scroll above 0. With scrollY 0 and deltaY -30, newScrollY is 0
                // and dyUnconsumed is -30, which goes to the parent. With scrollY 100 and deltaY
                // 20, newScrollY is 120 and nothing is unconsumed.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyUnconsumed = deltaY - (newScrollY - oldY);

                // NestedScroll
                if (dispatchNestedScroll(0, newScrollY - dyUnconsumed, 0, dyUnconsumed,
                        scrollOffset)) {
                    lastY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                // avoid the conflict between super's onTouchEvent and
                // dispatchNestedPreScroll
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    if (isTouchCancelled) {
                        vtev.setAction(MotionEvent.ACTION_DOWN);
                        isTouchCancelled = false;
                        super.onTouchEvent(vtev);
                    } else {
                        result = super.onTouchEvent(vtev);
                    }
                    vtev.recycle();
                } else if (!isTouchCancelled) {
                    isTouchCancelled = true;
                    super.onTouchEvent(MotionEvent.obtain(0, 0,
                            MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
                break;
            }
            default:
                break;
        }

        // True only when super.onTouchEvent reported handling a DOWN, UP, POINTER_DOWN, CANCEL or
        // ordinary move.
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
