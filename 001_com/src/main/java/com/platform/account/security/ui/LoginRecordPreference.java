/*
 * A jump preference whose icon is resized to a fixed square every time it is bound.
 */
package com.platform.account.security.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIJumpPreference;

public class LoginRecordPreference extends COUIJumpPreference {

    public final int iconSize;

    /**
     * iconSize is used as pixels, since it goes straight into the LayoutParams width and height.
     */
    public LoginRecordPreference(AcLoginRecordListActivity.LoginRecordListFragment fragment, Context context, int iconSize) {
        super(context, null);
        this.iconSize = iconSize;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after the parent bind, so this size replaces the parent's layout values. A recycled
        // holder gets the size again on each bind.
        ImageView iconView = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.height = iconSize;
        layoutParams.width = iconSize;
        iconView.setLayoutParams(layoutParams);
    }
}
