/*
 * Preference row for one third-party account binding. bindData copies a bind response into the
 * title, the summary, the avatar fields and the bound flag, and onBindViewHolder turns that state
 * into the visible button and a sized, loaded icon. Both buttons forward to the preference's own
 * click listener, so the listener gets the same call for bind and unbind and must read bound to
 * tell them apart.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.preference.COUIPreference;
import com.ixlalor.account.R;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.api.bean.AcBindResponse;

import app.util4.StringUtils;

public class AcMivaRiaBindButtonPreference extends COUIPreference implements View.OnClickListener{

    /**
     * Icon edge length in pixels, read once from a dimension resource and applied to both width
     * and height on every bind.
     */
    public final int avatarSizePx;

    public String avatarUrl;
    public int iconRes;
    public boolean bound;
    /**
     * Last response passed to bindData, kept for callers; it is null until bindData runs.
     */
    public AcBindResponse bindResponse;

    public AcMivaRiaBindButtonPreference(Context context) {
        super(context);

        setWidgetLayoutResource(R.layout.ac_layout_preference_widget_third_auth_bind_button);

        avatarSizePx = context.getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);

        ColorDrawable dividerColorDrawable = new ColorDrawable();
        // The icon starts as an empty drawable; the radius below is written, and notifyChanged()
        // called, only when the value differs.
        setIcon(dividerColorDrawable);

        final int radius = getContext().getResources().getDimensionPixelSize(R.dimen.coui_round_corner_s);
        if (Y0 != radius) {
            Y0 = radius;
            notifyChanged();
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        Button btnPositive = (COUIButton) holder.findViewById(R.id.btn_positive);
        Button btnNegative = (COUIButton) holder.findViewById(R.id.btn_negative);
        // Exactly one of the two buttons is visible: the negative one when bound, the positive one
        // otherwise.
        if (bound) {
            btnPositive.setVisibility(View.GONE);
            btnNegative.setVisibility(View.VISIBLE);
        } else {
            btnPositive.setVisibility(View.VISIBLE);
            btnNegative.setVisibility(View.GONE);
        }
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);

        // 设置头像
        ImageView icon = (ImageView) holder.findViewById(android.R.id.icon);
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = avatarSizePx;
        params.height = avatarSizePx;
        icon.setLayoutParams(params);
        // With no avatar URL, iconRes alone is loaded; otherwise the URL is loaded with iconRes
        // passed along. If bindData has not run yet, iconRes is still 0.
        if (TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.getInstance(getContext()).loadView(getContext(), iconRes, icon);
        } else {
            ImageLoader.getInstance(getContext()).loadView(getContext(), avatarUrl, iconRes, icon);
        }
    }

    /**
     * item must not be null. Each field is set before notifyChanged so that the next bind sees it;
     * for a bound item the summary is the nickname, or a generic bound text when the nickname is
     * null or empty.
     */
    public void bindData(AcBindResponse item) {
        this.bindResponse = item;
        setTitle(item.thirdPlatformName);
        avatarUrl = item.avatarUrl;
        notifyChanged();
        iconRes = item.icon;
        notifyChanged();
        if (item.isBind) {
            String summary = StringUtils.isNullOrEmpty(item.nickname) ? getContext().getString(R.string.ac_string_userinfo_activity_user_profile_binded)
                    : item.nickname;
            setSummary(summary);
            // The bound flag and its refresh change only when the state actually flips.
            if (!bound) {
                bound = true;
                notifyChanged();
            }
        } else {
            String summary = getContext().getString(R.string.ac_string_userinfo_activity_user_profile_no_info);
            setSummary(summary);
            if (bound) {
                bound = false;
                notifyChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Preference.OnPreferenceClickListener listener = getOnPreferenceClickListener();
        if (listener == null) {
            return;
        }
        listener.onPreferenceClick(this);
    }
}
