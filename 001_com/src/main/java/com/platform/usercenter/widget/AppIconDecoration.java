/*
 * Gives each item in a 4-column RecyclerView grid left and right offsets chosen by its column,
 * which is the adapter position modulo 4. A position of -1 leaves -1 % 4 as -1 in Java, so no
 * branch matches and the offsets stay as passed in.
 */
package com.platform.usercenter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 4列网格的 Item Decoration：相邻两列间距为 right，且每一项左右偏移之和相同。
 */
public class AppIconDecoration extends RecyclerView.ItemDecoration {

    int right;
    public AppIconDecoration(int right) {
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        // With right = 40, the offsets are: column 0 right 30, column 1 10/20, column 2 20/10,
        // column 3 left 30. Every gap sums to 40, and every item totals 30.
        if(childPosition % 4 == 0){
            outRect.right = right * 3/4;
        }else if(childPosition % 4 == 1){
            outRect.left = right/4;
            outRect.right = right /2;
        }else if(childPosition % 4 == 2){
            outRect.left = right /2;
            outRect.right = right /4;
        }else if(childPosition % 4 == 3){
            outRect.left = right *3 /4;
        }
    }
}
