/*
 * Holder for a single line of text: a styled loading tip for view type 7 or a section title for
 * view type 8, filled from LoadingTipResult on bind.
 */
package com.platform.usercenter.vip.ui.home.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.utils.FontUtils;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.api.vo.home.LoadingTipResult;

public class ContentTipHolder extends BaseVH<LoadingTipResult> {
    private TextView tipView;

    public ContentTipHolder(Context context, @NonNull View itemView, int viewType) {
        super(context, itemView);
        // tipView is set here rather than in initViews, because initViews runs inside the super
        // constructor, before viewType can be used.
        switch (viewType) {
            // loading tip
            case 7:
                // Type 7 uses the item view itself as the tip only when it is a TextView;
                // otherwise tipView stays null.
                if (itemView instanceof TextView) {
                    tipView = (TextView) itemView;
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                    // New layout params replace the inflated ones, giving full width and an 18 dp
                    // bottom margin.
                    params.setMargins(0, 0, 0,  DensityUtil.dip2px(itemView.getContext(), 18));
                    tipView.setGravity(Gravity.CENTER);
                    tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tipView.setTextColor(itemView.getResources().getColor(R.color.black));
                    tipView.setAlpha(0.15f);
                    tipView.setLayoutParams(params);
                }
                break;
            // title
            case 8:
                tipView = itemView.findViewById(R.id.tv_title);
                FontUtils.setSansTypeface(tipView, true);
                break;
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void bind(LoadingTipResult loadingTipResult) {
        // For any view type other than 7 or 8, tipView stays null and bind shows nothing.
        if (tipView != null && loadingTipResult != null) {
            tipView.setText(loadingTipResult.getTip());
        }
    }
}
