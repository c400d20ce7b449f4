/*
 * Configures the list of membership-rights cards inside the base holder's recyclerView.
 * createAdapter supplies the card layout and a VIPRightsItemHolder per card, and sizes each card
 * as it is bound. initLayout adds per-item spacing and balances the list padding against that
 * spacing.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.SpacesItemDecoration;

/**
 * 会员权益
 */
public class VIPRightsHolder extends MultItemVH {
    public VIPRightsHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected ItemRecyclerAdapter createAdapter() {
        return new ItemRecyclerAdapter() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.vip_home_item_home_rights_card;
            }

            @Override
            public BaseVH newHolder(View view, int viewType) {
                return new VIPRightsItemHolder(context, view);
            }

            @Override
            public void bindHolder(BaseVH holder, int position) {
                super.bindHolder(holder, position);
                //设置item的宽
                //设置item的高和宽
                int size = getItemCount();
                // One or two cards share the screen width minus 58 dp; e.g. a 1080 px screen at
                // density 3 leaves 1080 - 174 = 906 px, so two cards get 453 px each. Three or
                // more cards get a fixed 150 dp each.
                if (size <= 2) {
                    int itemWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 58);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(itemWidth / size,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(lp);
                } else {
                    int itemWidth = DensityUtil.dip2px(context, 150);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(lp);
                }

            }
        };
    }

    @Override
    public void initLayout() {
        //item之间的间距
        int top = DensityUtil.dip2px(context, 6);
        int padding = DensityUtil.dip2px(context, 10);
        int bottom = DensityUtil.dip2px(context, 24);
        // Every card gets 6 dp above, 24 dp below and 10 dp on its right, none on its left.
        Rect rect = new Rect(0, top, padding, bottom);
        recyclerView.addItemDecoration(new SpacesItemDecoration(rect));
        //recyclerView的边距
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = DensityUtil.dip2px(context, 0);
        params.rightMargin = DensityUtil.dip2px(context, 0);
        recyclerView.setLayoutParams(params);
        int startSpcing=DensityUtil.dip2px(context,24);
       // The end padding is 24 dp minus the 10 dp right offset, so the last card's offset plus the
       // padding gives the same 24 dp at the end as at the start.
       recyclerView.setPaddingRelative(startSpcing,recyclerView.getPaddingTop(),startSpcing-padding,recyclerView.getPaddingBottom());
    }
}
