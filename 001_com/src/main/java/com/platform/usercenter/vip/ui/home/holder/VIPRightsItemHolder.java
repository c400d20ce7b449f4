/*
 * Shows one membership-rights card and opens its link when tapped. bind fills the image, name and
 * description, and picks the status text and a text color scheme from the item's detail type. It
 * also stores the item for the click listener, which reports the click and opens the resolved link
 * without any login check.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.newcommon.cache.CircleNetworkImageView;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

/**
 * 会员权益
 */
public class VIPRightsItemHolder extends BaseVH<ServiceItemResult> {

    private CircleNetworkImageView cardImage;
    private TextView statusView;
    private TextView nameView;
    private TextView descView;
    private TextView levelView;

    /**
     * Item from the latest bind; the click listener reads it.
     */
    private ServiceItemResult item;

    public VIPRightsItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        cardImage = Views.findViewById(itemView, R.id.iv_card_bg);
        statusView = Views.findViewById(itemView, R.id.tv_card_status);
        nameView = Views.findViewById(itemView, R.id.tv_card_name);
        FontUtils.setSansTypeface(nameView, true);
        FontUtils.setSansTypeface(statusView, true);
        levelView = Views.findViewById(itemView, R.id.tv_card_level);
        descView = Views.findViewById(itemView, R.id.tv_card_desc);
    }

    @Override
    public void bind(ServiceItemResult vo) {
        this.item = vo;
        // bind dereferences vo straight away, so callers must pass a non-null item.
        cardImage.setImageUrl(vo.getImgUrl(), DensityUtil.dip2px(context, 6));
        nameView.setText(vo.getResourceName());
        descView.setText(vo.getResourceDesc());
        String key = vo.getDetailType();
        // A null detail type leaves the status text and the colors as the previous bind of this
        // view set them.
        if (key != null) {
            // The vip-service key shows the resource label as status; any other key shows the
            // level.
            if ("homepage_heytap_vip_service".equals(key)) {
                statusView.setText(item.getResourceLabel());
            } else {
                statusView.setText(vo.getLevel());
            }
            //其他级别的颜色
            if ("homepage_heytap_vip_service".equals(key)) {
                nameView.setTextColor(context.getResources().getColor(R.color.vip_color_A46500));
                descView.setTextColor(context.getResources().getColor(R.color.vip_color_70_A46500));
                statusView.setTextColor(context.getResources().getColor(R.color.vip_color_70_A46500));
            } else if ("homepage_member_service".equals(key)) {
                nameView.setTextColor(context.getResources().getColor(R.color.vip_color_00826E));
                descView.setTextColor(context.getResources().getColor(R.color.vip_color_70_00826E));
                statusView.setTextColor(context.getResources().getColor(R.color.vip_color_70_00826E));

            }
        }
        // The listener is the same instance across binds, so it always acts on the item stored
        // above.
        itemView.setOnClickListener(clickListener);

    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (item == null) {
                return;
            }
            BenefitTracker.reportCardClick(item.getResourceName());
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, item.getLinkInfo());
            // A link that cannot be resolved leaves the tap with only the click report.
            if (linkInfo != null) {
                linkInfo.open(context);
            }
        }
    };


}
