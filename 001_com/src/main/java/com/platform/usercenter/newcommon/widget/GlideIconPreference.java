package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.platform.usercenter.data.R;
import com.platform.usercenter.support.image.ImageLoader;

/**
 * A preference whose icon is loaded from iconUrl through ImageLoader into the android.R.id.icon
 * view of its own layout.
 */
public class GlideIconPreference extends MapValuesPreference {
    private String iconUrl;

    public GlideIconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public GlideIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public GlideIconPreference(Context context) {
        super(context);
        initLayout();
    }


    private void initLayout() {
        setLayoutResource(R.layout.preference_layout_glide_icon);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView icon = (ImageView) holder.itemView.findViewById(android.R.id.icon);
        // With no URL or no icon view, the icon keeps whatever the layout or an earlier bind gave
        // it.
        if(null != icon && !TextUtils.isEmpty(iconUrl)) {
            ImageLoader.getInstance().loadImage(getContext(), iconUrl, R.drawable.transparent_holder_30dp, icon.getDrawable(), icon);
            icon.setVisibility(View.VISIBLE);
        }
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        // notifyChanged rebinds the view so the new URL is loaded. Visibility is only ever set to
        // VISIBLE here.
        notifyChanged();
    }
}
