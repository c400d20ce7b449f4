/*
 * Base holder for home sections that show a title, an optional check-more link and a nested
 * RecyclerView of items. initViews finds the shared views and then calls the subclass hooks in a
 * fixed order: createAdapter, initLayoutManager, then initLayout. The layout manager is attached
 * before initLayout and the adapter is attached last. bindServiceResult collapses the section when
 * data is missing, or otherwise restores it, sets the title by resource type, calls bindMoreLink,
 * passes the items to the adapter and refreshes it. Subclasses change the grid, spacing or
 * more-link behaviour by overriding these hooks.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.components.ComponentManager;
import com.platform.usercenter.components.provider.ICreditProvider;
import com.platform.usercenter.components.provider.ProviderException;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.utils.StringUtil;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.HomeServiceResult;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;
import com.platform.usercenter.vip.ui.home.DailyWelfareActivity;
import com.platform.usercenter.vip.ui.home.adapter.ItemRecyclerAdapter;

import java.util.List;

public abstract class MultItemVH extends BaseVH {

    protected RecyclerView recyclerView;

    protected ItemRecyclerAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    protected ConstraintLayout rootLayout;
    protected TextView titleView;

    protected TextView moreView;

    /**
     * Holds the root layout params captured before the first collapse; it stays null until a
     * collapse happens.
     */
    private ViewGroup.LayoutParams originalLayoutParams;

    public MultItemVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        recyclerView = Views.findViewById(itemView, R.id.rv_category_list);
        rootLayout = Views.findViewById(itemView, R.id.cl_item_view);
        titleView = Views.findViewById(itemView, R.id.tv_category_title);
        FontUtils.setSansTypeface(titleView, true);
        moreView = Views.findViewById(itemView, R.id.tv_right_more);
        // Index 2 is the end drawable of the relative set; it is tinted black and set back as the
        // right drawable.
        Drawable drawable = moreView.getCompoundDrawablesRelative()[2];
        drawable = NearDrawableUtil.tintDrawable(drawable, context.getResources().getColor(R.color.color_ff000000));
        moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // The adapter is built before the layout manager. Subclasses that override
        // initLayoutManager, for example with a grid, replace the horizontal default at this step.
        adapter = createAdapter();
        initLayoutManager(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // initLayout runs after the layout manager is set, so subclass padding and decorations
        // apply to a fully configured list.
        initLayout();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bind(Object data) {
        // Data that is not a HomeServiceResult throws ClassCastException here.
        bindServiceResult((HomeServiceResult) data);
    }

    protected void initLayoutManager(int orientation) {
        layoutManager = new LinearLayoutManager(itemView.getContext(), orientation, false);
    }

    public void bindServiceResult(HomeServiceResult result) {
        // A null result or list collapses the whole section to 0×0 instead of removing it. The
        // else branch restores the root layout params saved before the first collapse.
        if (result == null || result.getList() == null) {
            // The params are saved only once, so repeated collapses do not overwrite the real
            // params with the 0×0 ones.
            if (originalLayoutParams == null) {
                originalLayoutParams = rootLayout.getLayoutParams();
            }
            // 不要的时候布局设置成宽高都为0
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, 0);
            rootLayout.setLayoutParams(lp);
        } else {
            if (originalLayoutParams != null) {
                rootLayout.setLayoutParams(originalLayoutParams);
            }
            setTitleByType(result.getResourceType());
            // bindMoreLink runs before the items are set and refreshed, which lets subclasses
            // adjust the layout manager first.
            bindMoreLink(result);
            bindItems(result.getList());
            adapter.notifyDataSetChanged();
        }
    }

    protected void bindMoreLink(HomeServiceResult result) {
        // The link is hidden by default, so a recycled holder loses an earlier section's link
        // unless this result supplies one.
        moreView.setVisibility(View.GONE);
        LinkDataAccount clickForMore = result.getClickForMore();
        if (clickForMore != null) {
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, clickForMore);
            boolean isBenefits = "BENEFITS".equals(result.getResourceType());
            // The link is shown if it resolves, and also for BENEFITS even when it does not,
            // because that type opens DailyWelfareActivity directly.
            if (linkInfo != null || isBenefits) {
                moreView.setVisibility(View.VISIBLE);
                moreView.setText(context.getString(R.string.check_more));
                moreView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        String type = result.getResourceType();
                        // COMMODITY opens the credit page through the credit provider; if the
                        // provider is missing, the error is logged and nothing opens.
                        if ("COMMODITY".equals(type)) {
                            BenefitTracker.trackCreditGiftMoreClick(null);
                            try {
                                ComponentManager.getInstance().getProviderRouter().getProvider(ICreditProvider.class).openCreditPageWithFlag(context, null, true);
                            } catch (ProviderException e) {
                                UCLogUtil.e(e);
                            }
                        } else if (isBenefits) {
                            BenefitTracker.trackWelfareClick(null);
                            Intent intent = new Intent(context, DailyWelfareActivity.class);
                            context.startActivity(intent);
                        } else {
                            // isBenefits was false at bind time, so the visibility check required
                            // linkInfo to be non-null before this listener was set.
                            if ("DAILY_TASK".equals(type)) {
                                BenefitTracker.trackDailyTaskMoreClick(null);
                            }
                            linkInfo.open(context);
                        }
                    }
                });
            }
        }
    }

    protected void bindItems(List<ServiceItemResult> data) {
        adapter.setItems(data);
    }

    protected abstract ItemRecyclerAdapter createAdapter();

    private void setTitleByType(String type) {
        if (StringUtil.isEmptyOrNull(type)) {
            return;
        }
        // A value of 0 means no type matched, and an unknown type leaves the title showing its
        // previous text.
        int titleId = 0;
        switch (type) {
            case "QUICK_SERVICE":
                titleId = R.string.vip_home_rapid_service;
                break;
            case "RIGHTS":
                titleId = R.string.vip_home_my_advantage;
                break;
            case "BENEFITS":
                titleId = R.string.vip_home_daily_welfare;
                break;
            case "COMMODITY":
                titleId = R.string.vip_main_tab_credit_gift;
                break;
            case "DAILY_TASK":
                titleId = R.string.vip_home_daily_task;
                break;
            default:
                break;
        }
        if (titleId != 0) {
            titleView.setText(context.getString(titleId));
        }
    }

    /**
     * Hook for subclass padding and decorations; it does nothing by default.
     */
    public void initLayout() {
    }

}
