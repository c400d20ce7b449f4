/*
 * Renders one reminder row of the logout list. It keeps the item, the icon size and the divider
 * flag, and on each bind it sizes and shows the icon, loads the item's icon link with a default
 * round drawable, and adjusts the card-list padding and position.
 */
package com.platform.account.sign.logout.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.preference.COUIPreference;
import com.ixlalor.account.R;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

public class RemindInfoPreference extends COUIPreference {

    /**
     * Used only to look up dimension resources while binding.
     */
    public final AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment owner;

    public final int iconSize;

    public final AcRemindInfoListResponse.RemindInfoItem item;

    /**
     * True for every item except the last, as decided in showRemindItems.
     */
    public final boolean showDivider;

    public RemindInfoPreference(AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment owner, Context context, int iconSize, AcRemindInfoListResponse.RemindInfoItem item, boolean showDivider) {
        super(context);
        this.owner = owner;
        this.iconSize = iconSize;
        this.item = item;
        this.showDivider = showDivider;
    }

    @Override
    public boolean b() {
        return showDivider;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Assumes the row layout contains an ImageView with android.R.id.icon.
        ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        // Width and height both use the same 36dp size, so the icon is square.
        layoutParams.width = iconSize;
        layoutParams.height = iconSize;
        iconView.setLayoutParams(layoutParams);

        ViewParent parent = iconView.getParent();
        // The icon's parent is made visible along with the icon, so the loaded image can appear.
        if (parent instanceof View) {
            ((View) parent).setVisibility(View.VISIBLE);
        }
        // Loaded on every bind, so a recycled holder shows the current item's icon.
        ImageLoader.getInstance(getContext()).loadView(getContext(), item.iconLink, R.drawable.ac_icon_round_default, iconView);
        iconView.setVisibility(View.VISIBLE);

        View itemView = holder.itemView;

        // Only card-list layouts get the position-in-group setting and the padding of 16dp at the
        // start and 0dp at the end, keeping top and bottom padding unchanged.
        if (itemView instanceof COUICardListSelectedItemLayout) {
            ((COUICardListSelectedItemLayout) itemView).r0 = 0;
            // 重绘控件
            ((COUICardListSelectedItemLayout) itemView).invalidate();
            ((COUICardListSelectedItemLayout) itemView).setPositionInGroup(2);
            itemView.setPaddingRelative(
                    owner.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_16_dp),
                    itemView.getPaddingTop(),
                    owner.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_0_dp),
                    itemView.getPaddingBottom());
            ((COUICardListSelectedItemLayout) itemView).setMarginHorizontal(owner.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_0_dp));
        }
    }
}
