/*
 * Binds one service entry: its name, its detail, a click that forwards the entry to the listener,
 * and an icon and background. Those two are chosen by comparing the service name with two
 * localized title strings. Each of the two matching names gets its own bundled icon and background
 * drawable. Any other entry gets the common item background and an icon loaded from imgUrl.
 */
package com.platform.usercenter.ui.op_set.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.data.request.UserGuideServiceListBean;
import com.platform.usercenter.newcommon.image.ImageLoadHelper;
import com.platform.usercenter.ui.op_set.listener.ItemClickListener;

public class ItemAdapterViewHolder extends BaseViewHolder<UserGuideServiceListBean.ServiceList> {

    private ImageView icon;
    private TextView nameView, detailView;
    private LinearLayout container;
    /**
     * Assigned after the base constructor has already run init, so init cannot use it. Only the
     * click lambda created in bind reads it.
     */
    private ItemClickListener listener;

    public ItemAdapterViewHolder(Context context, View itemView, ItemClickListener listener) {
        super(context, itemView);
        this.listener = listener;
    }

    @Override
    protected void init() {
        container = (LinearLayout) itemView.findViewById(R.id.ll_setting_guide_item);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        nameView = (TextView) itemView.findViewById(R.id.tv_service_name);
        detailView = (TextView) itemView.findViewById(R.id.tv_service_detail);
    }

    @Override
    public void bind(UserGuideServiceListBean.ServiceList serviceList) {
        nameView.setText(serviceList.serviceName);
        detailView.setText(serviceList.serviceDetail);
        // The lambda captures this bind's entry. Rebinding a recycled row replaces the click
        // handler, so clicks report the current entry.
        container.setOnClickListener(view -> onItemClick(serviceList, view));

        // Matching is exact text equality with the current locale's strings. A null serviceName
        // never matches and takes the last branch.
        if (context.getString(R.string.setting_user_guide_preference_myinfo_title).equals(serviceList.serviceName)) {
            icon.setImageResource(R.drawable.op_my_info);
            container.setBackground(context.getResources().getDrawable(R.drawable.bg_op_service_top_radius_item));
        } else if (context.getString(R.string.setting_user_guide_preference_security_title).equals(serviceList.serviceName)) {
            icon.setImageResource(R.drawable.op_login_security);
            container.setBackground(context.getResources().getDrawable( R.drawable.bg_op_service_bottom_radius_item));
        } else {
            container.setBackground(context.getResources().getDrawable( R.drawable.bg_op_setting_service_item));
            // Only this branch loads an image from imgUrl. The two matched entries always use
            // bundled drawables.
            ImageLoadHelper.load(context,icon,serviceList.imgUrl,R.color.color_fff2f2f2);
        }
    }
    private void onItemClick(UserGuideServiceListBean.ServiceList serviceItem, View view) {
        // The listener is called without a null check, so the holder must be created with a
        // non-null listener for clicks to work.
        listener.clickItem(serviceItem);
    }
}
