/*
 * A preference row whose red dot is shown or hidden by a badge flag. Setting the flag asks for a
 * rebind, and each bind applies the flag together with the item background.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

/**
 * 角标、状态信息、箭头跳转列表项
 */
public class UCBadgeStatusJumpPreference extends NearPreference {

    private boolean mHasBadge;


    public UCBadgeStatusJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UCBadgeStatusJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UCBadgeStatusJumpPreference(Context context) {
        super(context);
    }

    /**
     * notifyChanged makes the list rebind the row, so the new flag reaches onBindViewHolder.
     */
    public void hasBadge(boolean hasBadge) {
        mHasBadge = hasBadge;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The dot is looked up on every bind. A layout without it is skipped, but the background
        // is still set.
        final COUIHintRedDot redPointView = (COUIHintRedDot) holder.findViewById(R.id.preference_red_dot);
        if (redPointView != null) {
            redPointView.setPointMode(1);
            redPointView.setVisibility(mHasBadge ? View.VISIBLE : View.GONE);
        }
        holder.itemView.setBackgroundResource(R.drawable.nx_group_list_selector_item);
    }
}
