/*
 * Binds one daily-welfare card from a ServiceItemResult: a placard image, an optional label, a
 * title and a description. bind keeps the item in a field so that the shared click listener on the
 * placard can read it later. On a click, the listener logs the item's name and opens the item's
 * resolved link.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.track.BenefitTracker;
import com.platform.usercenter.vip.net.api.vo.home.ServiceItemResult;

public class DailyWelfareItemHolder extends BaseVH<ServiceItemResult> {

    private ImageView placardView;
    private TextView labelView;
    private TextView nameView;
    private TextView descView;

    /**
     * Holds the last bound data for use at click time; it is null after a bind with null, and then
     * clicks do nothing.
     */
    private ServiceItemResult item;


    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // Only clicks on the placard act, and only after an item has been bound.
            if (v.getId() == R.id.iv_welfare_placard && item != null) {
                BenefitTracker.trackWelfareClick(item.getResourceName());
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(context, item.getLinkInfo());
                // Link resolution can return null; the click is still tracked, but nothing opens.
                if (linkInfo != null) {
                    linkInfo.open(context);
                }
            }
        }
    };

    public DailyWelfareItemHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initViews() {
        placardView = Views.findViewById(itemView, R.id.iv_welfare_placard);
        labelView = Views.findViewById(itemView, R.id.tv_welfare_nameplate);
        nameView = Views.findViewById(itemView, R.id.tv_daily_welfare_title);
        FontUtils.setSansTypeface(nameView, true);
        FontUtils.setSansTypeface(labelView, true);
        descView = Views.findViewById(itemView, R.id.tv_daily_welfare_desc);
    }

    @Override
    public void bind(ServiceItemResult data) {
        placardView.setOnClickListener(clickListener);
        this.item = data;
        // With null data, the image and text views keep whatever an earlier bind put in them.
        if (data != null) {
            ImageLoadHelper.load(context, placardView, data.getImgUrl(), R.color.color_fff2f2f2);

            String label = data.getResourceLabel();
            // The label is hidden first so that a recycled card does not keep an earlier item's
            // label when this item has none.
            labelView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(label)) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setText(label);
            }

            nameView.setText(data.getResourceName());
            descView.setText(data.getResourceDesc());
        }
    }

}
