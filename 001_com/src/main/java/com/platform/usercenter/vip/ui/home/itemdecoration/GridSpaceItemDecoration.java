/*
 * Reserves even gaps between grid items and paints them with a divider drawable. getItemOffsets
 * spreads horizontalSpacing over the columns and puts verticalSpacing below each item, dropping it
 * for the last row unless includeEdge is set. onDrawOver then paints a strip under each attached
 * child and one to the right of each child outside the last column. Span count and the last-row
 * test come from a GridLayoutManager or a StaggeredGridLayoutManager. Instances are made only
 * through Builder, whose setters take dimension resource ids.
 */
package com.platform.usercenter.vip.ui.home.itemdecoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Grid间隔
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int verticalSpacing;
    private Drawable divider;
    private int horizontalSpacing;
    /**
     * When false, items in the last row get no bottom offset and no bottom strip.
     */
    private boolean includeEdge;

    private GridSpaceItemDecoration(int verticalSpacing, int horizontalSpacing, int dividerColor, boolean includeEdge) {
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = horizontalSpacing;
        divider = new ColorDrawable(dividerColor);
    }

    //每个item都需要底部分隔线。在onDrawOver中绘制每个item的底部分隔线。
    @Override
    public void onDrawOver(Canvas parent, RecyclerView rv, RecyclerView.State s) {
        // Drawing over the children fills the gaps reserved by getItemOffsets: horizontal strips
        // under items first, then vertical strips between columns.
        drawHorizontalDividers(parent, rv);
        drawVerticalDividers(parent, rv);
    }

    //绘制水平分隔线
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        //canvas是父控件的画布，这里注意获取childcount和child是parent下的，而坐标的获取是相对于child自己的位置的
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);//得到parent的每一个孩子child
            // isLastRow gets the child's index among attached children and the attached child
            // count here, not the adapter position.
            if (isLastRow(parent, i, getSpanCount3(parent), childCount)) {
                if (!includeEdge) {//最后一行时，如果不包含边界就跳过
                    continue;
                }
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();//得到child的params
            //下面是使用params的margin和child的位置，计算divider的上下左右值
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin;
            // The strip starts at the child's bottom margin edge and is verticalSpacing tall, the
            // height getItemOffsets reserves below each item.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + verticalSpacing;
            divider.setBounds(left, top, right, bottom);//给divider设置它的框
            divider.draw(canvas);//调用divider的draw，传入canvas
        }
    }

    //绘制垂直分隔线
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Children in the last column by adapter position get no vertical strip; e.g. with 3
            // spans, positions 2, 5 and 8.
            if ((parent.getChildViewHolder(child).getAdapterPosition() + 1) % getSpanCount3(parent) == 0) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            // Extending by verticalSpacing lets the strip also cover the corner where a horizontal
            // and a vertical gap meet.
            final int bottom = child.getBottom() + params.bottomMargin + verticalSpacing;
            final int left = child.getRight() + params.rightMargin;
            int right = left + horizontalSpacing;
            // The last attached child gets a strip of zero width.
            if (i == childCount - 1) {
                right -= horizontalSpacing;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount3(parent);
        int childCount = parent.getAdapter().getItemCount();//得到item的总数
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();//得到view的位置
        if (itemPosition < 0) {
            return;
        }
        // Spacing is split so every column loses the same width: with 3 spans and
        // horizontalSpacing 30, the columns get left/right offsets of 0/20, 10/10 and 20/0. Each
        // item thus loses 20 px, and adjacent items sit 30 px apart.
        int column = itemPosition % spanCount;//所在的列
        outRect.set(
                //下面是设置每个item的padding值
                column * horizontalSpacing / spanCount,
                0,//上面是0
                horizontalSpacing - (column + 1) * horizontalSpacing / spanCount,
                isLastRow(parent, itemPosition, spanCount, childCount) ? (includeEdge ? verticalSpacing : 0) : verticalSpacing); //最后一行且不包含边界时下面是0，否则是verticalSpacing
    }

    private int getSpanCount3(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isInLastRow(pos, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isInLastRow(pos, spanCount, childCount);
            } else {
                // In a horizontal staggered grid the test is instead whether pos is the last of a
                // group of spanCount positions, e.g. 2, 5 and 8 for 3 spans.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private boolean isInLastRow(int pos, int spanCount, int childCount) {
        // With 7 items and 3 spans the last row holds 7 % 3 = 1 item, so only position 6 counts;
        // with 6 items the remainder is 0, so positions 3 to 5 count.
        int lastRowCount = childCount % spanCount;
        if (lastRowCount == 0) {
            if (pos >= childCount - spanCount) {
                return true;
            }
        } else if (pos >= childCount - lastRowCount) {
            return true;
        }
        return false;
    }

    /**
     * includeEdge defaults to true and color to 0, and neither has a setter, so build always
     * passes those values.
     */
    public static class Builder {
        private Context context;
        private Resources resources;
        private boolean includeEdge;
        private int horizontalSpacing;
        private int verticalSpacing;
        private int color;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
            this.includeEdge = true;
            this.horizontalSpacing = 0;
            this.verticalSpacing = 0;
            this.color = 0;
        }

/*
* item的padding
* */
        public Builder setVerticalSpacing(int verticalSpacing) {
            // Takes a dimension resource id, not a pixel value, and stores its pixel size.
            this.verticalSpacing = resources.getDimensionPixelSize(verticalSpacing);
            return this;
        }

        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = resources.getDimensionPixelSize(horizontalSpacing);
            return this;
        }

        public GridSpaceItemDecoration build() {
            return new GridSpaceItemDecoration(verticalSpacing, horizontalSpacing, color, includeEdge);
        }
    }
}
