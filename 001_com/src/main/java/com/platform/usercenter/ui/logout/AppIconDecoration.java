/*
 * Spaces the items of a four-column RecyclerView grid by splitting each gap between neighbours
 * across both sides, so every item gives up the same total width.
 */
package com.platform.usercenter.ui.logout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * AppIcon 间距
 */
public class AppIconDecoration extends RecyclerView.ItemDecoration {
    int right;

    public AppIconDecoration(int right) {
        this.right = right;
    }


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The column comes from the adapter position modulo 4. With right = 40, columns get right
        // 30 / left 10 right 20 / left 20 right 10 / left 30, so every gap totals 40 and every
        // item loses 30. NO_POSITION (-1) matches no branch and gets no offset.
        int itemPosition = parent.getChildAdapterPosition(view) % 4;
        if (itemPosition == 0) {
            outRect.right = 3 * right / 4;
        } else if (itemPosition == 1) {
            outRect.left = right / 4;
            outRect.right = right / 2;
        } else if (itemPosition == 2) {
            outRect.left = right / 2;
            outRect.right = right / 4;
        } else if (itemPosition == 3) {
            outRect.left = 3 * right / 4;
        }
    }
}
