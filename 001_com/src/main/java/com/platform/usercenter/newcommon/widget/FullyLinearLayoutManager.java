package com.platform.usercenter.newcommon.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearRecyclerView;

import java.lang.reflect.Field;

/**
 * Unless both specs are EXACTLY, the RecyclerView is sized to its items, which are measured one by
 * one until the available size is filled.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private Rect tempRect = new Rect();
    private NearRecyclerView recyclerView;
    private int[] measuredSizes = new int[2];
    // When set to true, does not re-check existing views to see whether they were deleted
    private boolean skipMeasure = false;
    private int overScrollMode;
    private int fallbackSize;

    private static boolean insetsFixEnabled = true;

    private static Field insetsDirtyField;

    public static int makeUnspecifiedSpec() {
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Along the scroll axis the item sizes are summed; across it, only item 0 counts. Padding is
     * added, then the result is clamped unless the spec is UNSPECIFIED. Example: vertical, AT_MOST
     * 500, items of 120, padding 10+10: the loop stops after 5 items (600), and 620 is clamped to
     * 500.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final boolean hasWidthSize = widthMode != View.MeasureSpec.UNSPECIFIED;
        final boolean hasHeightSize = heightMode != View.MeasureSpec.UNSPECIFIED;
        final boolean exactWidth = widthMode == View.MeasureSpec.EXACTLY;
        final boolean exactHeight = heightMode == View.MeasureSpec.EXACTLY;
        final int unspecified = makeUnspecifiedSpec();

        if (exactWidth && exactHeight) {
            // We don't need to measure anything.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }

        boolean scrollingVertical = getOrientation() == VERTICAL;
        seedMeasuredSizes(widthSize, heightSize, scrollingVertical);
        recycler.clear();

        // A position below getItemCount() but at or above the state count is not measured.
        final int childCount = state.getItemCount();
        final int preLayoutCount = getItemCount();
        final int scrollDimension;

        int measuredHeight = 0;
        int measuredWidth = 0;

        if (scrollingVertical) {
            scrollDimension = heightSize;

            // Height spec are the scroll dimension, in this case.
            for (int i = 0; i < preLayoutCount; i++) {
                if (!skipMeasure) {
                    if (i < childCount) {
                        measureChild(recycler, i, widthSize, unspecified, measuredSizes);
                    } else {
                        FullyLinearLayoutManager.this.onItemOutOfRange(i);
                    }
                }
                // measuredSizes still holds the last result, so a skipped or out-of-range position
                // adds the previous item's size again.
                measuredHeight += measuredSizes[1];
                if (i == 0) {
                    measuredWidth = measuredSizes[0];
                }

                // Once the available size is filled, further items could not change the clamped
                // result.
                if (hasHeightSize && measuredHeight >= scrollDimension) {
                    break;
                }
            }
        } else {
            scrollDimension = widthSize;

            // Swap scroll dimension, since it's width currently
            for (int i = 0; i < preLayoutCount; i++) {
                if (!skipMeasure) {
                    if (i < childCount) {
                        measureChild(recycler, i, unspecified, heightSize, measuredSizes);
                    } else {
                        FullyLinearLayoutManager.this.onItemOutOfRange(i);
                    }
                }
                measuredWidth += measuredSizes[0];
                if (i == 0) {
                    measuredHeight = measuredSizes[1];
                }

                if (hasWidthSize && measuredWidth >= scrollDimension) {
                    break;
                }
            }
        }

        int width;
        int height;

        if (exactWidth) {
            width = widthSize;
        } else {
            width = measuredWidth + getPaddingLeft() + getPaddingRight();
            if (hasWidthSize) {
                width = Math.min(width, widthSize);
            }
        }
        if (exactHeight) {
            height = heightSize;
        } else {
            height = measuredHeight + getPaddingTop() + getPaddingBottom();
            if (hasHeightSize) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
        // Overscroll is turned off when the content doesn't fill the scroll dimension or that
        // dimension is unbounded.
        if (recyclerView != null && overScrollMode == View.OVER_SCROLL_IF_CONTENT_SCROLLS) {
            // If we are not filling the secondary dimension (width for vertical scrolling)
            // we disable scrolling in that direction.
            // We don't check children here since we are usually still measuring them correctly
            final boolean scrollDisabled =
                    (scrollingVertical && (!hasHeightSize || height < heightSize))
                            || (!scrollingVertical
                            && (!hasWidthSize || width < widthSize));
            ViewCompat.setOverScrollMode(recyclerView, scrollDisabled ? View.OVER_SCROLL_NEVER
                    : View.OVER_SCROLL_ALWAYS);
        }
    }

    /**
     * Example: vertical scrolling with nothing measured yet seeds {widthSize, fallbackSize}.
     */
    private void seedMeasuredSizes(int widthSize, int heightSize, boolean scrollingVertical) {
        // We check to see whether we were measured previously and, if we were, use that measurement
        // as our initial guess.
        // Otherwise, we can do no better than say that we fill the size of fallbackSize along
        // the scroll dimension.
        //noinspection StatementWithEmptyBody
        if (measuredSizes[0] != 0 || measuredSizes[1] != 0) {
            // Use previous calculation.
        } else if (scrollingVertical) {
            measuredSizes[0] = widthSize;
            measuredSizes[1] = fallbackSize;
        } else {
            measuredSizes[0] = fallbackSize;
            measuredSizes[1] = heightSize;
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // The stored size was measured for the other axis, so it is cleared to be re-seeded.
        if (measuredSizes != null && getOrientation() != orientation) {
            measuredSizes[0] = 0;
            measuredSizes[1] = 0;
        }
        super.setOrientation(orientation);
    }


    /**
     * On IndexOutOfBoundsException this returns without touching measuredDimension, so the caller
     * reuses the previous size.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize,
                              int heightSize, int[] measuredDimension) {
        final View view;
        try {
            view = recycler.getViewForPosition(position);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return;
        }
        final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

        final int hPadding = getPaddingLeft() + getPaddingRight();
        final int vPadding = getPaddingTop() + getPaddingBottom();
        final int hMargin = p.leftMargin + p.rightMargin;
        final int vMargin = p.topMargin + p.bottomMargin;

        // Marking before the calculation makes the decoration insets be recomputed for this item.
        // Marking again after makes the next real layout recompute them, since the view goes back
        // to the recycler.
        markInsetsDirty(p);

        // Get the decorations for the given view and put them in a rect for calculations.
        calculateItemDecorationsForChild(view, tempRect);
        final int hDecoration =
                getRightDecorationWidth(view) + getLeftDecorationWidth(view);
        final int vDecoration =
                getTopDecorationHeight(view) + getBottomDecorationHeight(view);
        // Along the scroll axis canScroll is true, so a fixed item size is used exactly and
        // anything else is measured unbounded. Across it, the item fits the given size minus
        // padding, margins and decorations.
        final int childWidthSpec = getChildMeasureSpec(widthSize,
                hPadding + hMargin + hDecoration, p.width, canScrollHorizontally());
        final int childHeightSpec = getChildMeasureSpec(heightSize,
                vPadding + vMargin + vDecoration, p.height, canScrollVertically());

        view.measure(childWidthSpec, childHeightSpec);

        // Update the measured size of this view
        measuredDimension[0] = getDecoratedMeasuredWidth(view) + p.leftMargin + p.rightMargin;
        measuredDimension[1] = getDecoratedMeasuredHeight(view) + p.bottomMargin + p.topMargin;

        markInsetsDirty(p);
        recycler.recycleView(view);
    }


    /**
     * 当调用 RecyclerView.LayoutParams 对象的 calculateItemDecorationsForChild 方法计算 View 的 ItemDecoration
     * 时源码会去判断 RecyclerView.LayoutParams 的 mInsetsDirty 是否为 true，为true时才会去调用 RecyclerView 的
     * getItemDecorInsetsForChild 方法获取到对应View 的 Rect 更新到 RecyclerView.LayoutParams 当中，从而能在调用
     * RecyclerView.LayoutParams 的 get//***ItemDecorationWidth 方法时从 RecyclerView.LayoutParams 的成员变量中
     * 把边距取出。
     */
    private static void markInsetsDirty(RecyclerView.LayoutParams lp) {
        // The field is looked up once and shared. If it is missing or inaccessible, the fix is
        // turned off for every instance for the rest of the process, and measuring goes on with
        // the cached insets.
        if (!insetsFixEnabled) {
            return;
        }
        try {
            if (insetsDirtyField == null) {
                insetsDirtyField = RecyclerView.LayoutParams.class.getDeclaredField("mInsetsDirty");
                insetsDirtyField.setAccessible(true);
            }
            insetsDirtyField.set(lp, true);
        } catch (NoSuchFieldException e) {
            disableInsetsFix();
        } catch (IllegalAccessException e) {
            disableInsetsFix();
        }
    }

    /**
     * Disables the mInsetsDirty fix.
     */
    private static void disableInsetsFix() {
        insetsFixEnabled = false;
    }

    /**
     * Called for a position that is requested by the LayoutManager but does not exist; does nothing.
     *
     * @param position The position which is requested by the LayoutManager but does not exist.
     */
    private void onItemOutOfRange(int position) {

    }

    protected FullyLinearLayoutManager() {
        super(null);
    }

}
