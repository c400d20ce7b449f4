/*
 * Group row that lays out its entries as a two-column grid of item_setting_service cells. Each
 * cell is bound by an ItemAdapterViewHolder that forwards clicks to this holder's listener. The
 * inner list gets a transparent background, 15dp spacing between cells on both axes and 20dp side
 * margins.
 */
package com.platform.usercenter.ui.op_set.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.op_set.listener.ItemClickListener;
import com.platform.usercenter.ui.op_set.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.ui.op_set.itemdecoration.GridSpaceItemDecoration;
import com.platform.usercenter.common.util.DensityUtil;

public class ServiceViewHolder extends DoubleLayoutViewHolder {

    private ItemClickListener listener;

    public ServiceViewHolder(Context context, View itemView, ItemClickListener listener) {
        super(context, itemView);
        this.listener = listener;
        // Runs after the base init, so the inner list and its decoration already exist.
        recyclerView.setBackground(this.context.getResources().getDrawable(R.drawable.transparent));
    }

    @Override
    protected ItemRecyclerAdapter createAdapter() {
        return new ItemRecyclerAdapter() {
            @Override
            public BaseViewHolder newViewHolder(View viewItem, int layoutType) {
                return newItemViewHolder(viewItem, layoutType);
            }

            @Override
            public int getItemLayoutId(int layoutType) {
                return R.layout.item_setting_service;
            }

            public ItemAdapterViewHolder newItemViewHolder(View viewItem, int layoutType) {
                // The listener is read lazily, when a cell holder is created, so it is already
                // assigned rather than null.
                return new ItemAdapterViewHolder(ServiceViewHolder.this.context, viewItem, ServiceViewHolder.this.listener);
            }
        };
    }

    /**
     * The orientation argument is ignored and a 2-column vertical grid is always used. With one
     * span per item, 5 entries give 3 rows, and the last row holds a single cell.
     */
    @Override
    protected void initLayoutManager(int orientation) {
        // context is usable here because the base constructor stores it before calling init.
        layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
    }

    @Override
    protected void afterInit() {
        GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration.Builder(context)
                .setVerticalSpacing(R.dimen.uc_15_dp)
                .setHorizontalSpacing(R.dimen.uc_15_dp)
                .build();
        // afterInit runs once per holder, from the constructor, so the decoration is never added
        // twice.
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        linearParams.leftMargin = DensityUtil.dip2px(context, 20);
        linearParams.rightMargin = DensityUtil.dip2px(context, 20);
        recyclerView.setLayoutParams(linearParams);
    }
}
