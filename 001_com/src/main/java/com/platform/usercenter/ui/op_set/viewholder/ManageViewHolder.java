/*
 * Group row whose nested list is a vertical linear list of item_account_manage rows. Each row is
 * bound by an ItemAdapterViewHolder that forwards clicks to this holder's listener. The inner list
 * gets the item background and 20dp side margins.
 */
package com.platform.usercenter.ui.op_set.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.platform.usercenter.account.R;
import com.platform.usercenter.ui.op_set.listener.ItemClickListener;
import com.platform.usercenter.ui.op_set.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.common.util.DensityUtil;

public class ManageViewHolder extends DoubleLayoutViewHolder {

    private ItemClickListener listener;

    public ManageViewHolder(Context context, View itemView, ItemClickListener listener) {
        super(context, itemView);
        this.listener = listener;
        // recyclerView already exists here because the base constructor ran init, and init looked
        // it up.
        recyclerView.setBackground(this.context.getResources().getDrawable(R.drawable.bg_op_setting_service_item));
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
                return R.layout.item_account_manage;
            }

            public ItemAdapterViewHolder newItemViewHolder(View viewItem, int layoutType) {
                // The listener is read when each child holder is created, after this constructor
                // has finished. Children therefore get the assigned listener rather than the null
                // it held during init.
                return new ItemAdapterViewHolder(ManageViewHolder.this.context, viewItem, ManageViewHolder.this.listener);
            }
        };
    }

    @Override
    protected void afterInit() {
        // The cast assumes the inner list's parent layout is a LinearLayout. This runs once,
        // before the adapter is attached.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        linearParams.leftMargin = DensityUtil.dip2px(context, 20);
        linearParams.rightMargin = DensityUtil.dip2px(context, 20);
        recyclerView.setLayoutParams(linearParams);
    }
}
