/*
 * Works like the 4-column decoration but for 6 columns. Column c gets a left offset of right·c/6
 * and a right offset of right·(5−c)/6, so adjacent offsets add up to one gap and every item's two
 * offsets add to the same total.
 */
package com.platform.usercenter.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 6列网格的 Item Decoration：相邻两列间距为 right，且每一项左右偏移之和相同。
 */
public class AppIconDecorationGridNum6 extends RecyclerView.ItemDecoration {

    int right;
    /**
     * Always 6. Set only in the constructor.
     */
    int gridNum;

    public AppIconDecorationGridNum6(int right) {
        this.right = right;
        gridNum = 6;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        if(childPosition % gridNum == 0){
            // With right = 60, the offsets run 0/50, 10/40, 20/30, 30/20, 40/10, 50/0. Each gap is
            // 50+10 = 60. Integer division truncates, so right = 10 gives 8+1 = 9.
            outRect.right = right * 5/gridNum;
        }else if(childPosition % gridNum == 1){
            outRect.left = right/gridNum;
            outRect.right = right * 4 /gridNum;
        }else if(childPosition % gridNum == 2){
            outRect.left = right * 2 /gridNum;
            outRect.right = right * 3 /gridNum;
        }else if(childPosition % gridNum == 3){
            outRect.left = right * 3 /gridNum;
            outRect.right = right * 2 /gridNum;
        } else if(childPosition % gridNum == 4){
            outRect.left = right * 4 /gridNum;
            outRect.right = right /gridNum;
        }else if(childPosition % gridNum == 5){
            outRect.left = right * 5 /gridNum;
        }
    }
}
