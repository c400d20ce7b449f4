/*
 * Builds the daily-task home section as a two-column vertical grid of mixed cells, each bound by
 * DailyTaskItemHolder. The adapter maps each item's detail type to a view type and a layout.
 * bindMoreLink installs a span lookup built from the section's item list, so task rows span both
 * columns while the other card types sit two to a row. initLayout zeroes the list's side margins
 * and sets its padding and item spacing. The start padding differs in right-to-left locales.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.SpacesItemDecoration;

import java.util.List;
import java.util.Locale;

/**
 * 日常任务
 */
public class DailyTaskHolder extends MultItemVH {

    public DailyTaskHolder(Context context, View parent) {
        super(context, parent);
    }

    @Override
    protected ItemRecyclerAdapter createAdapter() {
        ItemRecyclerAdapter<BaseVH, ServiceItemResult> adapter = new ItemRecyclerAdapter<BaseVH, ServiceItemResult>() {

            @Override
            public BaseVH newHolder(View view, int viewType) {
                return new DailyTaskItemHolder(context, view);
            }

            @Override
            public int getLayoutId(int viewType) {

                // View type 0 (TASK) uses the earn-credit row and 1 (LOTTERY or EXCHANGE) uses the
                // bottom card. Every other value, including 2 for COMMON and -1 for null or
                // unknown types, uses the new bottom-card layout.
                switch (viewType) {
                    case 0:
                        return R.layout.vip_home_item_daily_earn_credit_item;
                    case 1:
                        return R.layout.vip_home_item_daily_credit_bottom_item;

                    default:
                        return R.layout.vip_home_item_daily_credit_bottom_new_item;
                }
            }

            @Override
            public int getItemViewType(int position) {
                // Reads the adapter's own item list, so position must index into that list. A null
                // detail type maps to -1, the same value as any unrecognised type.
                String type = items.get(position).getDetailType();
                if (type == null) {
                    return -1;
                }
                switch (type) {
                    case "TASK":
                        return 0;
                    case "LOTTERY":
                        return 1;
                    case "EXCHANGE":
                        return 1;
                    case "COMMON":
                        return 2;
                    default:
                        return -1;
                }
            }

        };

        return adapter;
    }

    @Override
    protected void initLayoutManager(int column) {
        // The column argument is ignored, and the grid always has two spans. The span lookup
        // relies on this count when it gives TASK items the full two spans.
        layoutManager = new GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * This field is set only from bindMoreLink. Until then, GridLayoutManager's default lookup
     * gives every item one span.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * The lookup indexes the list passed in here, so that list must match the adapter's items
     * position for position. For example, [TASK, LOTTERY, EXCHANGE] gives spans 2, 1, 1: the task
     * fills one row and the other two share the next.
     */
    private void setSpanSizeLookup2(final List<ServiceItemResult> items) {
        spanSizeLookup = new
                GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if ("TASK".equals(items.get(position).getDetailType())) {
                            return 2;
                        }
                        return 1;
                    }
                };
        ((GridLayoutManager) layoutManager).setSpanSizeLookup
                (spanSizeLookup);
    }

    @Override
    public void initLayout() {

        ConstraintLayout.LayoutParams rvLp = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        rvLp.leftMargin = DensityUtil.dip2px(context, 0);
        rvLp.rightMargin = DensityUtil.dip2px(context, 0);
        recyclerView.setLayoutParams(rvLp);

        int paddingTop = DensityUtil.dip2px(context, 8);
        int paddingbottom = DensityUtil.dip2px(context, 4);
        int paddingLeft = DensityUtil.dip2px(context, 19);
        int paddingBetweenRow = DensityUtil.dip2px(context, 20);
        int paddingBetweenCloumn = DensityUtil.dip2px(context, 5);
        // The decoration receives a rectangle with 5dp left and right and 20dp bottom, with no top
        // spacing.
        Rect paddingRect = new Rect(paddingBetweenCloumn, 0, paddingBetweenCloumn, paddingBetweenRow);
        recyclerView.addItemDecoration(new SpacesItemDecoration(paddingRect));
        // RTL 布局下调整起始内边距
        Locale locale = Locale.getDefault();
        // The direction comes from the default locale, not from the RecyclerView's own layout
        // direction.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
        if (isRtl) {
            // In right-to-left locales, the start padding is the negative column gap (minus 5dp)
            // and the end padding is 19dp. Left-to-right locales get 19dp on both sides.
            recyclerView.setPaddingRelative(-paddingBetweenCloumn, paddingTop, paddingLeft, paddingbottom);
        } else {
            recyclerView.setPaddingRelative(paddingLeft, paddingTop, paddingLeft, paddingbottom);
        }

    }

    @Override
    protected void bindMoreLink(HomeServiceResult data) {
        super.bindMoreLink(data);
        // Null data or a null list leaves any earlier span lookup in place.
        if (data != null && data.getList() != null) {
            setSpanSizeLookup2(data.getList());
        }
    }
}
