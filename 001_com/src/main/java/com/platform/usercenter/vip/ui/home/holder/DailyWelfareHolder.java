/*
 * Shows the daily-welfare section as a grid. It plugs into MultItemVH by supplying an adapter that
 * inflates one welfare card layout per item and builds DailyWelfareItemHolder cards. It also
 * replaces the base horizontal list with a vertical GridLayoutManager and adds padding and grid
 * spacing. At bind time the base class calls bindMoreLink, where the server's column count resizes
 * the grid before the items are set and refreshed.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.GridSpaceItemDecoration;

/**
 * description: 每日福利
 */
public class DailyWelfareHolder extends MultItemVH {

    public DailyWelfareHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected ItemRecyclerAdapter createAdapter() {
        return new ItemRecyclerAdapter() {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.vip_home_item_daliy_welfare;
            }

            @Override
            public BaseVH newHolder(View view, int viewType) {
                return new DailyWelfareItemHolder(context, view);
            }
        };
    }

    @Override
    public void initLayout() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerView.setLayoutParams(layoutParams);
        int rightPadding = DensityUtil.dip2px(context, 6);
        int h = DensityUtil.dip2px(context, 4);
        // Sets top padding to 6dp and end padding to 24dp; the start and bottom padding keep the
        // layout's values.
        recyclerView.setPaddingRelative(recyclerView.getPaddingStart(), rightPadding, DensityUtil.dip2px(context, 24), recyclerView.getPaddingBottom());
        RecyclerView.ItemDecoration itemDecoration = new GridSpaceItemDecoration.Builder(context)
                .setHorizontalSpacing(R.dimen.uc_10_dp)
                .setVerticalSpacing(R.dimen.uc_20_dp)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected void initLayoutManager(int orientation) {
        // The orientation argument is ignored, so every section of this type starts as a
        // two-column vertical grid.
        layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each card fills exactly one column, so a row holds as many cards as the current
                // span count.
                return 1;
            }
        });
    }

    @Override
    protected void bindMoreLink(HomeServiceResult result) {
        super.bindMoreLink(result);
        int columnNum = result.getColumnNum();
        // A column count of 0 or below leaves the current span count unchanged, for example the 2
        // set in initLayoutManager; a count of 3 gives three cards per row. The cast depends on
        // initLayoutManager having created a GridLayoutManager.
        if (columnNum >= 1) {
            ((GridLayoutManager) layoutManager).setSpanCount(columnNum);
        }

    }
}
