/*
 * Shows quick-service entries as a horizontal row. It supplies an adapter whose items are
 * RapidServiceItemHolder cards sized from the screen width, adds item spacing and a 24dp start
 * padding to the list, and turns off the base check-more link. With five or fewer items, each card
 * gets an equal share of the usable width so the row fits the screen. With more items, cards wrap
 * their content and the row scrolls.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.SpacesItemDecoration;

public class RapidServiceHolder extends MultItemVH {

    public RapidServiceHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected ItemRecyclerAdapter createAdapter() {
        return new ItemRecyclerAdapter() {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.vip_home_item_rapid_service_item;
            }

            @Override
            public BaseVH newHolder(View view, int viewType) {
                return createItemHolder(view, viewType);
            }

            // Both bind entry points go through bindItem, so sizing applies whichever path the
            // RecyclerView uses.
            @Override
            public void bindHolder(BaseVH holder, int position) {
                bindItem((RapidServiceItemHolder) holder, position);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem((RapidServiceItemHolder) holder, position);
            }

            public RapidServiceItemHolder createItemHolder(View view, int viewType) {
                return new RapidServiceItemHolder(context, view);
            }

            public void bindItem(RapidServiceItemHolder holder, int position) {
                // The base adapter binding runs first, and then the item's width is overridden.
                super.bindHolder(holder, position);
                int item = getItemCount();
                // RecyclerView only binds positions that exist, so the count is at least 1 here
                // and the division below is defined.
                if (item <= 5) {
                    int screenWidth = DensityUtil.getScreenWidth(context);
                    // With 4 items, 72dp (4 × 8 + 40) is subtracted from the screen width, and the
                    // remainder is divided by 4 to give each card's width.
                    int itemWidth = screenWidth - DensityUtil.dip2px(context, item * 8 + 40);
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(itemWidth / item, ViewGroup.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(lp);
                } else {
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(lp);
                }
            }
        };
    }

    @Override
    public void initLayout() {
        int margin = DensityUtil.dip2px(context, 8);
        int bottomPadding = DensityUtil.dip2px(context, 24);
        // Right and bottom values of 8dp and 24dp are passed to SpacesItemDecoration as a Rect;
        // left and top are 0.
        Rect bounds = new Rect(0, 0, margin, bottomPadding);
        RecyclerView.ItemDecoration itemDecoration = new SpacesItemDecoration(bounds);
        recyclerView.addItemDecoration(itemDecoration);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        int leftPadding = DensityUtil.dip2px(context, 24);
        recyclerView.setPaddingRelative(leftPadding, recyclerView.getPaddingTop(), recyclerView.getPaddingEnd(), recyclerView.getPaddingBottom());
        // Side margins are set to zero, which leaves the 24dp start padding as the list's start
        // inset.
        lp.leftMargin = DensityUtil.dip2px(context, 0);
        lp.rightMargin = DensityUtil.dip2px(context, 0);
        recyclerView.setLayoutParams(lp);
    }

    /**
     * This override does not call the base method, so bind never changes the more link's
     * visibility and it stays as the layout set it.
     */
    @Override
    protected void bindMoreLink(HomeServiceResult result) {
        // 快速访问不需要更多
    }
}
