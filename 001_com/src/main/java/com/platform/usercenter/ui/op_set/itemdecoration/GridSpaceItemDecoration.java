/*
 * Spacing and divider painter for grid-like RecyclerViews. getItemOffsets splits the horizontal
 * spacing across columns and adds vertical spacing under each row; when includeEdge is false, the
 * last row gets none. onDrawOver then paints the divider drawable into those gaps: strips under
 * rows and strips between columns. The span count comes from a GridLayoutManager or
 * StaggeredGridLayoutManager, otherwise it is -1. Instances are made only through Builder, which
 * turns dimension resource IDs into pixel sizes.
 */
package com.platform.usercenter.ui.op_set.itemdecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.Objects;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Both spacings are in pixels, already resolved by Builder.
     */
    private int horizontalSpacing;
    private int verticalSpacing;
    private Drawable divider;
    private boolean includeEdge;

    /**
     * Private, so Builder is the only way to create one.
     */
    private GridSpaceItemDecoration(int verticalSpacing, int horizontalSpacing,
                                    int dividerColor, boolean includeEdge) {
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = horizontalSpacing;
        divider = new ColorDrawable(dividerColor);
    }

    @Override
    public void onDrawOver(Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * For each attached child, a strip verticalSpacing high is drawn just below it, spanning the
     * child's width plus margins. Here the last-row test uses the index among attached children
     * and the attached child count, not adapter positions.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final int spanCount = getSpanCount2(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!isLastRowItem(parent, i, spanCount, childCount) || includeEdge) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = child.getLeft() - params.leftMargin;
                int right = child.getRight() + params.rightMargin;
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + verticalSpacing;
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
        }
    }

    /**
     * For each attached child, a strip horizontalSpacing wide is drawn to its right. It reaches
     * down through the vertical gap so it meets the horizontal strip. Children whose adapter
     * position ends a row are skipped: with spanCount 3, positions 2, 5 and 8.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        final int spanCount = getSpanCount2(parent);
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            int position = viewHolder.getAdapterPosition();
            if ((position + 1) % spanCount == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin + verticalSpacing;
            int left = child.getRight() + params.rightMargin;
            int right = left + horizontalSpacing;
            // For the last attached child, right is pulled back to left, so its strip has zero
            // width.
            if ((i == childCount - 1)) {
                right = right - horizontalSpacing;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount2(parent);
        // Offsets use the adapter's full item count, so the last-row test here works on adapter
        // positions. The call throws if no adapter is set.
        int childCount = Objects.requireNonNull(parent.getAdapter()).getItemCount();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        // A negative layout position leaves outRect as it was passed in.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each column gives up the same total width. With horizontalSpacing 30 and spanCount 3:
        // column 0 gets left 0 and right 20; column 1 gets 10 and 10; column 2 gets 20 and 0. Each
        // adjacent pair then sums to 30, for example 20 + 10.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.top = 0;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        if (isLastRowItem(parent, position, spanCount, childCount)) {
            outRect.bottom = includeEdge ? verticalSpacing : 0;
        } else {
            outRect.bottom = verticalSpacing;
        }
    }

    /**
     * Returns -1 for any other layout manager or when none is set.
     */
    private int getSpanCount2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount = -1;
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * Grid and vertical staggered layouts use row arithmetic. In a horizontal staggered layout
     * spans are rows, so an item counts as last when it fills the final span. Any other layout
     * manager never counts as last.
     */
    private boolean isLastRowItem(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastSpanRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastSpanRow(pos, spanCount, childCount);
            } else {
                return (pos + 1) % spanCount == 0;
            }
        }
        return false;
    }

    private boolean isInLastSpanRow(int pos, int spanCount, int childCount) {
        // With 7 items and 3 spans, remain is 1 and only position 6 is last. With 6 items, remain
        // is 0 and positions 3 to 5 are last.
        int remain = childCount % spanCount;
        if (remain == 0) {
            return pos >= (childCount - spanCount);
        } else {
            return pos >= childCount - remain;
        }
    }

    /**
     * The defaults are includeEdge true, zero spacing and color 0. The spacing setters take
     * dimension resource IDs, not pixel values, and resolve them immediately with
     * getDimensionPixelSize.
     */
    public static class Builder {

        private Resources resources;
        private boolean includeEdge;
        private int horizontalSpacing;
        private int verticalSpacing;
        private int color;

        public Builder(Context context) {
            this.resources = context.getResources();
            this.includeEdge = true;
            this.horizontalSpacing = 0;
            this.verticalSpacing = 0;
            this.color = 0;
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = resources.getDimensionPixelSize(horizontalSpacing);
            return this;
        }

        public Builder setVerticalSpacing(int verticalSpacing) {
            this.verticalSpacing = resources.getDimensionPixelSize(verticalSpacing);
            return this;
        }


        /**
         * Each call creates a new decoration from the values set so far, so one Builder can
         * produce several.
         */
        public GridSpaceItemDecoration build() {
            return new GridSpaceItemDecoration(verticalSpacing, horizontalSpacing, color, includeEdge);
        }

    }
}
