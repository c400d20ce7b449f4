/*
 * Binds one daily-task cell and handles its click, with behaviour chosen by the item's detail
 * type. TASK rows show a title, description, icon and a button labelled by the server. LOTTERY and
 * EXCHANGE cards use fixed colours, backgrounds and icons. COMMON cards load a single card image.
 * On click, the listener reports an analytics event matching the type and then opens the item's
 * link when LinkInfoHelp resolves one. The item stored by bind is shared with the listener, so a
 * click acts on the most recent bind.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.analytics.AnalyticsEvent;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.image.ImageLoader;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

public class DailyTaskItemHolder extends BaseVH<ServiceItemResult> {

    private TextView titleView;

    private TextView descView;

    private CircleNetworkImageView iconImage;

    private Button earnButton;

    private ImageView creditBgImage;

    private ServiceItemResult item;


    private ImageView activityImage;

    public DailyTaskItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        // Each view type inflates its own layout, so some of these lookups may find nothing. Only
        // titleView is checked before its typeface is set.
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        if (titleView != null) {
            FontUtils.setSansTypeface(titleView, true);
        }
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        iconImage = (CircleNetworkImageView) itemView.findViewById(R.id.iv_icon);
        earnButton = (Button) itemView.findViewById(R.id.btn_earn_credit);
        creditBgImage = (ImageView) itemView.findViewById(R.id.iv_task_credit_bg);
        activityImage = itemView.findViewById(R.id.iv_task_activity);
    }

    @Override
    public void bind(ServiceItemResult item) {
        this.item = item;
        // The item must not be null, because its detail type is read at once. A null type, or a
        // type outside the four cases, leaves the cell as it was.
        String detailType = item.getDetailType();
        Resources resources = context.getResources();
        if (detailType != null) {
            switch (detailType) {
                case "TASK":
                    titleView.setTextColor(resources.getColor(R.color.black));
                    descView.setTextColor(resources.getColor(R.color.color_55_000000));
                    titleView.setText(item.getResourceName());
                    descView.setText(item.getResourceDesc());
                    //读取服务器下发的按钮文字
                    earnButton.setText(item.getButtonText());
                    // For TASK rows only the button is clickable, so taps elsewhere on the row do
                    // nothing. The other types make the whole cell clickable.
                    earnButton.setOnClickListener(clickListener);

                    // The task icon's corner radius is 12dp, converted to pixels.
                    int i = DensityUtil.dip2px(context, 12);
                    iconImage.setImageUrl(item.getImgUrl(), i);
                    break;
                case "LOTTERY":
                    titleView.setTextColor(resources.getColor(R.color.vip_unchanged_color_6E3617));
                    descView.setTextColor(resources.getColor(R.color.vip_unchanged_color_6E3617));
                    titleView.setText(item.getResourceName());
                    descView.setText(item.getResourceDesc());
                    creditBgImage.setBackgroundResource(R.drawable.vip_bg_task_corner_6t_orange);
                    itemView.setOnClickListener(clickListener);

                    iconImage.setImageResource(R.drawable.vip_icon_credit_lottery);
                    break;
                case "EXCHANGE":
                    titleView.setTextColor(resources.getColor(R.color.vip_unchanged_color_291A5E));
                    descView.setTextColor(resources.getColor(R.color.vip_unchanged_color_291A5E));
                    titleView.setText(item.getResourceName());
                    descView.setText(item.getResourceDesc());
                    creditBgImage.setBackgroundResource(R.drawable.vip_bg_task_corner_6t_purple);
                    itemView.setOnClickListener(clickListener);

                    iconImage.setImageResource(R.drawable.vip_icon_credit_exchange);
                    break;
                case "COMMON":
                    // COMMON only loads the card image into activityImage. The title, description
                    // and icon views are not touched for this type.
                    ImageLoader.getInstance().loadImage(context, item.getCardUrl(), 0, activityImage);
                    itemView.setOnClickListener(clickListener);
                    break;
            }
        }
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {
            {
                // Clicks are accepted from either the earn button or the whole cell, matching the
                // two places where bind attaches this listener.
                if (v == earnButton || v == itemView) {
                    if (item != null && item.getDetailType() != null) {
                        // 按类型上报点击埋点
                        switch (item.getDetailType()) {
                            case "TASK":
                                BenefitTracker.trackTaskClick(item.getResourceName());
                                break;
                            case "LOTTERY":
                                // The flag is true for the lottery entry and false for the
                                // exchange entry.
                                BenefitTracker.trackCreditEntryClick(true);
                                break;
                            case "EXCHANGE":
                                BenefitTracker.trackCreditEntryClick(false);
                                break;
                            case "COMMON":
                                // A COMMON click builds an event tagged "index" with the id
                                // "task_top". It carries the resource name and whether an account
                                // exists, as the string "true" or "false".
                                new AnalyticsEvent
                                        .AnalyticsEventBuilder()
                                        .setLogTag("index")
                                        .setEventId("task_top")
                                        .putInfo(new Pair<>("task_text", item.getResourceName()))
                                        .putInfo(new Pair<>("login_status", NewDBHandlerHelper.checkHasAccount() + ""))
                                        .build()
                                        .report();
                                break;
                            default:
                                break;

                        }
                        // The link is opened after tracking, for every detail type, including ones
                        // with no tracking case. Nothing opens when LinkInfoHelp returns null.
                        LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, item.getLinkInfo());
                        if (linkInfo != null) {
                            linkInfo.open(context);
                        }
                    }
                }
            }
        }
    };

}
