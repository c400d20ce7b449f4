/*
 * Drives a divider inside an AppBarLayout from the scroll position of the content below it,
 * without taking part in nested scrolling itself. The first vertical nested scroll records the app
 * bar's measured height and width, its divider view and the scrolling target, then puts a scroll
 * listener on that target. Each scroll event reads the screen Y of the target's first visible
 * child and maps it to two offsets. One offset sets the divider's alpha, the other shrinks its
 * side insets until it spans the full width. The spacing dimensions are set only when the
 * attribute constructor runs init.
 */
package com.platform.usercenter.account.uws.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.platform.usercenter.account.base.R;

@Keep
public class UwsSecondToolbarBehavior extends CoordinatorLayout.Behavior<AppBarLayout> implements AbsListView.OnScrollListener {
    private int mStandardScroll;
    private Context mContext;
    private int mNewOffset;
    private int mCurrentOffset;
    private int mMinHeight;
    private int[] mLocation = new int[2];
    private int mLocationY;
    private int mMaxWidth;
    private View mScrollView;

    private View mDivider;

    private AppBarLayout mAppBarLayout;

    private int mMarginLeftRight;
    private ViewGroup.LayoutParams mDividerParams;

    private int mAlphaMinHeight;

    private int mMaxHeight;

    private View mChild;

    /**
     * Reads the side margin and the scroll span that every offset below is measured against;
     * mMinHeight is set to zero and not read anywhere else in this class.
     */
    private void init(Context context) {
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.common_margin);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.uc_100_dp);
        mMinHeight = 0;
    }

    public UwsSecondToolbarBehavior() {
    }

    /**
     * Picks the first VISIBLE direct child of the scroll target, so a list tracks its top row. It
     * falls back to the target itself when the target is not a ViewGroup or has no visible child.
     */
    private void onListScroll() {
        mChild = null;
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
        if (mChild == null) {
            mChild = mScrollView;
        }
        // getLocationOnScreen writes x into index 0 and y into index 1; only the screen Y is used.
        mChild.getLocationOnScreen(mLocation);
        mLocationY = mLocation[1];
        mNewOffset = 0;
        onListScrollInner();
    }

    /**
     * Two passes over the same Y. With mMaxHeight 300 and mStandardScroll 100, mAlphaMinHeight is
     * 250. A Y of 280 gives offset 20 and alpha 0.4; Y under 250 gives alpha 1; Y over 300 gives
     * 0.
     */
    private void onListScrollInner() {
        if (mDivider != null) {
            if (mLocationY < mAlphaMinHeight) {
                mNewOffset = mStandardScroll / 2;
            } else {
                if (mLocationY > mMaxHeight) {
                    mNewOffset = 0;
                } else {
                    mNewOffset = mMaxHeight - mLocationY;
                }
            }
            mCurrentOffset = mNewOffset;
            float alpha = Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
            mDivider.setAlpha(alpha);
        }

        // Width pass over the window from mMaxHeight - mStandardScroll to mMaxHeight -
        // mStandardScroll / 2. With the numbers above, Y 225 gives offset 25 and ratio 0.5, so the
        // width is mMaxWidth minus one margin. Y under 200 gives the full width; Y over 250 leaves
        // one margin on each side.
        if (mDivider != null) {
            if (mLocationY < mMaxHeight - mStandardScroll) {
                mNewOffset = mStandardScroll - mStandardScroll / 2;
            } else {
                if (mLocationY > mMaxHeight - mStandardScroll / 2) {
                    mNewOffset = 0;
                } else {
                    mNewOffset = mMaxHeight - mStandardScroll / 2 - mLocationY;
                }
            }
            mCurrentOffset = mNewOffset;
            float alpha = Math.abs(mCurrentOffset) / (float) (mStandardScroll - mStandardScroll / 2);
            mDividerParams.width = (int) (mMaxWidth - mMarginLeftRight * 2 * (1 - alpha));
            mDivider.setLayoutParams(mDividerParams);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onListScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Reacts only to vertical scrolls, and only when the coordinator's height minus the
        // scrolling child's height fits within the app bar's height.
        boolean result = ((axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight());
        if (result) {
            // Views and sizes are captured once, while mMaxHeight is still zero or less, so later
            // scrolls reuse the first measurements.
            if (mMaxHeight <= 0) {
                mContext = coordinatorLayout.getContext();
                mMaxHeight = child.getMeasuredHeight();
                mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
                mScrollView = target;
                mDivider = child.findViewById(R.id.divider_line);
                if (mDivider != null) {
                    mDividerParams = mDivider.getLayoutParams();
                }
                mMaxWidth = child.getMeasuredWidth();
                mAppBarLayout = child;
            }
            // From API 23 any target gets a scroll-change listener. Older versions can only hook
            // targets that are AbsListView, which routes them through onScroll above. The listener
            // is set again on every accepted scroll start and replaces the previous one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        onListScroll();
                    }
                });
            } else {
                if (target instanceof AbsListView) {
                    ((AbsListView) target).setOnScrollListener(this);
                }
            }

        }
        // Returning false declines the nested scroll, so the divider updates come only from the
        // listener installed above.
        return false;
    }

    public UwsSecondToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


}
