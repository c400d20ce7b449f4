/*
 * A preference row for one homepage service. It shows a main icon from a URL, an optional status
 * icon from a URL, and a spacer tied to the detail text. setServiceInfo stores all four values
 * together and calls notifyChanged. onBindViewHolder then applies them to the freshly looked-up
 * views, so the views always reflect the latest stored values.
 */
package com.platform.usercenter.vip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.R;
import com.platform.usercenter.support.image.ImageLoader;

public class PrefrerenceVipHomeService extends NearPreference {

    private String iconUrl;

    private String statusIconUrl;

    private String detail;

    /**
     * Affects only the spacer; the icons are bound the same way whether this is true or false.
     */
    private boolean hidden;

    public PrefrerenceVipHomeService(Context context) {
        super(context);
        initLayout();
    }

    public PrefrerenceVipHomeService(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PrefrerenceVipHomeService(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.area_homepage_service_pref);
        // Besides the row layout, a widget layout is set; the status image looked up on bind is
        // part of the inflated row.
        setWidgetLayoutResource(R.layout.area_homepage_service_widget);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The views are looked up on every bind rather than kept, because the holder's item view
        // may be recycled.
        View space = holder.itemView.findViewById(R.id.space);
        ImageView statusIconView = (ImageView)holder.itemView.findViewById(R.id.color_statusImage);
        ImageView iconView = (ImageView)holder.itemView.findViewById(android.R.id.icon);
        // The spacer shows only when the row is not hidden and the detail is non-empty. Example:
        // hidden=false with detail "x" shows it; hidden=true hides it whatever the detail.
        if (!hidden && !TextUtils.isEmpty(detail)) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
        // URLs are trimmed before loading. ic_vip_service_default is passed with the current
        // drawable. The main icon's visibility is only ever set to VISIBLE here, so an empty URL
        // leaves it as the layout or the previous bind left it; an empty status URL hides the status image.
        if (!TextUtils.isEmpty(iconUrl) && iconView != null) {
            ImageLoader.getInstance().loadImage(getContext(), iconUrl.trim() , R.drawable.ic_vip_service_default, iconView.getDrawable(), iconView);
            iconView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(statusIconUrl) && statusIconView != null) {
            statusIconView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(getContext(), statusIconUrl.trim(), 0, statusIconView.getDrawable(), statusIconView);
        } else if (statusIconView != null) {
            statusIconView.setVisibility(View.GONE);
        }
    }

    /**
     * All four values are replaced on each call, so a null URL here clears that icon's source for
     * the next bind.
     */
    public void setServiceInfo(String iconUrl, String iconStatusUrl, String detail, boolean hidden) {
        this.iconUrl = iconUrl;
        this.statusIconUrl = iconStatusUrl;
        this.detail = detail;
        this.hidden = hidden;
        notifyChanged();
    }
}
