/*
 * Builds a home-page section that shows gift items for credit exchange in a vertical grid, and
 * CreditExchangeItemHolder binds each cell from a single shared item layout. The grid starts with
 * three equal-width columns in initLayoutManager. When section data arrives, bindMoreLink replaces
 * that count with the server's column number, but only when it is at least one. initLayout sets
 * the list padding and the gap between cells. bindMoreLink casts layoutManager to
 * GridLayoutManager, so it depends on initLayoutManager having stored the grid manager before any
 * data is bound.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.GridSpaceItemDecoration;

/**
 * 积分兑换
 */
public class CreditExchangeHolder extends MultItemVH {

    public CreditExchangeHolder(Context context, View parent) {
        super(context, parent);
    }

    @Override
    protected ItemRecyclerAdapter createAdapter() {
        // All positions share one view type, so newHolder and getLayoutId ignore viewType and
        // always produce a gift-exchange cell.
        ItemRecyclerAdapter adapter = new ItemRecyclerAdapter() {

            @Override
            public BaseVH newHolder(View view, int viewType) {
                return new CreditExchangeItemHolder(context, view);
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.vip_home_item_gift_exchange;
            }
        };
        return adapter;
    }


    @Override
    public void initLayout() {
        ConstraintLayout.LayoutParams rvLp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerView.setLayoutParams(rvLp);

        int paddingRight = DensityUtil.dip2px(context, 18);
        int paddingTop = DensityUtil.dip2px(context, 8);
        int paddingRight2 = DensityUtil.dip2px(context, 24);
        int paddingbottom = paddingRight;
        // Start padding stays as the layout defines it. Top becomes 8dp, end 24dp and bottom 18dp,
        // each converted to pixels for the current screen density.
        recyclerView.setPaddingRelative(recyclerView.getPaddingStart(), paddingTop, paddingRight2, paddingbottom);
        // The horizontal gap between cells comes from the 6dp dimension resource, and the vertical
        // gap between rows comes from the 15dp one.
        GridSpaceItemDecoration decoration =
                new GridSpaceItemDecoration.Builder(context)
                        .setHorizontalSpacing(R.dimen.uc_6_dp)
                        .setVerticalSpacing(R.dimen.uc_15_dp).build();
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initLayoutManager(int column) {
        // The column argument is not used here. Three columns is only the starting count until
        // bindMoreLink applies the value from the data.
        layoutManager = new GridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(new
                                                                      GridLayoutManager.SpanSizeLookup() {
                                                                          @Override
                                                                          public int getSpanSize(int position) {
                                                                              // Every item takes one span, so each row holds
                                                                              // exactly as many items as the current span count.
                                                                              return 1;
                                                                          }
                                                                      });
    }

    @Override
    protected void bindMoreLink(HomeServiceResult data) {
        super.bindMoreLink(data);
        int column = 0;
        // Only a column number of one or more replaces the span count. For example, getColumnNum 2
        // gives two cells per row, while 0 or a negative value keeps the previous count, which is
        // three at first.
        if ((column = data.getColumnNum()) >= 1) {
            ((GridLayoutManager) layoutManager).setSpanCount(column);
        }
    }

}
