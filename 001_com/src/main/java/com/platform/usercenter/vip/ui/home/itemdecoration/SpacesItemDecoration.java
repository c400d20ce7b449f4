/*
 * Gives every item in a RecyclerView the same offsets, copied side by side from the Rect given at
 * construction, whatever the item's position.
 */
package com.platform.usercenter.vip.ui.home.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private Rect rect;

    public SpacesItemDecoration(Rect rect) {
        this.rect = rect;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
//设置recyclerview的每项之间的距离（边距padding）
        outRect.bottom = rect.bottom;
        outRect.left = rect.left;
        outRect.right = rect.right;
        outRect.top = rect.top;
    }
}
