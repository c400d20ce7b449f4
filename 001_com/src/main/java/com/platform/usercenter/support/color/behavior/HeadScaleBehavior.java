/*
 * Coordinator behavior that scales the app bar to match how far the scrolling content has moved.
 * When a vertical nested scroll starts on a bar with scaleable children, it caches the bar's
 * measured height and scale range and attaches a scroll listener to the scrolling view. On each
 * scroll, onListScroll finds a reference view and turns its screen top, or a NestedWebView's
 * recorded scroll offset, into an offset from 0 to the bar height. It then passes that offset
 * divided by the height to dispatchScaleRange. onStartNestedScroll always returns false, so nested
 * scroll events are never consumed; the call only serves to hook the listener.
 */
package com.platform.usercenter.support.color.behavior;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.platform.usercenter.support.webview.NestedWebView;

/**
 * Scales the app bar according to the on-screen position of the scrolling view's content.
 */
public class HeadScaleBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {
    private NearAppBarLayout mAppBarLayout;
    private View mScrollView;
    private int mMaxHeight = 0;
    private int mTotalScaleRange = 0;
    /**
     * Last offset dispatched, in pixels from 0 to mMaxHeight, kept so repeated positions are
     * skipped.
     */
    private int mCurrentOffset;

    public HeadScaleBehavior() {
    }

    public HeadScaleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent,
                                       @NonNull NearAppBarLayout child,
                                       @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        // Setup proceeds only for vertical scrolls, when the bar has scaleable children and the
        // parent's space left over after the scrolling child is no taller than the bar.
        boolean started = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0
                && child.hasScaleableChildren()
                && parent.getHeight() - directTargetChild.getHeight() <= child.getHeight();
        // Setup runs only while the cached height or range is not positive, so after it succeeds
        // later scrolls reuse the first bar and scrolling view.
        if (started && (mMaxHeight <= 0 || mTotalScaleRange <= 0)) {
            mMaxHeight = child.getMeasuredHeight();
            mTotalScaleRange = child.getTotalScaleRange();
            mAppBarLayout = child;
            mScrollView = target;
            // From API 23 any view accepts OnScrollChangeListener; below that only an AbsListView
            // gets a listener, and other views get no scale updates.
            if(Build.VERSION.SDK_INT>=23) {
                mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY,int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else if (mScrollView instanceof AbsListView){
                ((AbsListView)mScrollView).setOnScrollListener(this);
            }
        }
        return false;
    }
    private View mChild;
    /**
     * Reused buffer for getLocationOnScreen, so no array is allocated on each scroll callback.
     */
    private int[] location = new int[2];
    private void onListScroll() {
        mChild = null;
        int distance = 0;
        // The first VISIBLE child is measured because its screen position moves as the content
        // scrolls. When there is no visible child, the scrolling view itself is used.
        if (mScrollView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) mScrollView;
            if (viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = viewGroup.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if(mChild == null){
            mChild = mScrollView;
        }
        mChild.getLocationOnScreen(location);
        distance = location[1];
        // For a NestedWebView the screen top is replaced by the bar height minus its recorded
        // vertical scroll offset; for example, height 300 and offset 120 give 180.
        if (mChild instanceof NestedWebView) {
            float scrollOffset = ((NestedWebView)mChild).scrollOffset[1];
            distance = mMaxHeight - Math.round(scrollOffset);
        }
        // A negative top gives the full offset mMaxHeight. A top within the bar height gives how
        // far it has moved up: height 300 and top 180 give 120. A top below the bar gives 0.
        if(distance < 0) {
            distance = mMaxHeight;
        } else if(distance <= mMaxHeight ) {
            distance = mMaxHeight - distance;
        } else {
            distance = 0;
        }
        // An unchanged offset returns early, so repeated callbacks at the same position do not
        // rescale the bar.
        if (mCurrentOffset == distance)
            return;
        mCurrentOffset = distance;
        // The ratio runs from 0 to 1; the 120-of-300 example gives 0.4.
        float percent = (float)Math.abs(mCurrentOffset)/mMaxHeight;
        mAppBarLayout.dispatchScaleRange(percent);
    }

    /**
     * This is the listener path below API 23. onScrollStateChanged stays empty because only the
     * position drives the scale.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onListScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
