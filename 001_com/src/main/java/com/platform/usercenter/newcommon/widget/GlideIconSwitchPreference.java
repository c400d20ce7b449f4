/*
 * Switch preference whose icon is loaded from a remote URL. setIconUrl stores the URL and asks for
 * a rebind. Each bind then passes the URL to the shared ImageLoader for the standard icon view,
 * using a transparent 30dp drawable as both the placeholder and the error image.
 */
package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearSwitchPreference;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.image.ImageLoader;

public class GlideIconSwitchPreference extends NearSwitchPreference {

    /**
     * When this is null or empty, the icon stays as the base class bound it.
     */
    private String iconUrl;

    public GlideIconSwitchPreference(Context context) {
        super(context);
    }

    public GlideIconSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlideIconSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView iconImg = holder.itemView.findViewById(android.R.id.icon);
        if (iconImg != null && !TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(getContext(), iconUrl, R.drawable.transparent_holder_30dp
                    , R.drawable.transparent_holder_30dp, iconImg);
        }
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        // Makes the row bind again, so the new URL is loaded into the row already on screen.
        notifyChanged();
    }

}
