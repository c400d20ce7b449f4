/*
 * Jump preference whose bind step collapses the standard icon view to zero width and height, asks
 * the image loader to load a null URL into it, and looks up the trusted-device tag view.
 */
package com.platform.account.userinfo.widget;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIJumpPreference;
import com.ixlalor.account.R;
import com.platform.account.glide.ImageLoader;

public class AcOnlineDeviceJumpPreference extends COUIJumpPreference {

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView icon = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // With zero width and height, the icon takes no space in the row.
        params.width = 0;
        params.height = 0;
        icon.setLayoutParams(params);
        ImageLoader.getInstance(getContext()).loadView(getContext(), (String) null, icon);
        holder.findViewById(R.id.tag_trust_device);
        throw null;
    }

    protected AcOnlineDeviceJumpPreference() {
        super(null, null);
    }
}
