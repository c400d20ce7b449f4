/*
 * Sets each item's offsets from its adapter position and the grid's span count, so the left and
 * right parts of every column gap add up to horizontalSpace. A GridLayoutManager supplies the span
 * count; any other layout manager counts as one column.
 */
package com.platform.usercenter.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a grid (or of a list, one column): horizontalSpace between
 * columns, verticalSpace between rows; with includeEdge the same gaps also run along the outer
 * edges.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;

    public SpacesItemDecoration(int horizontalSpace, int verticalSpace, boolean includeEdge) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The column is position % spanCount, which matches the grid only when every item takes
        // one span.
        int column = position % spanCount;
        if (includeEdge) {
            // Example with spanCount 3 and space 30: columns 0, 1 and 2 get left 30/20/10 and
            // right 10/20/30. Each inner gap is then 10+20 or 20+10, which is 30.
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount;
            outRect.right = (column + 1) * horizontalSpace / spanCount;
            // Only the first row gets a top offset, but every row gets a bottom offset, so rows
            // stay verticalSpace apart.
            if (position < spanCount) {
                outRect.top = verticalSpace;
            }
            outRect.bottom = verticalSpace;
        } else {
            // The outer sides get 0: with spanCount 3 and space 30, left is 0/10/20 and right is
            // 20/10/0.
            outRect.left = column * horizontalSpace / spanCount;
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
            // Only rows after the first get a top gap, leaving the outer top and bottom at 0.
            if (position >= spanCount) {
                outRect.top = verticalSpace;
            }
        }
    }
}
