/*
 * Shows a settings row with its own layout and an optional upgrade label. setHasUpgrade stores the
 * flag and calls notifyChanged, so the row rebinds and onBindViewHolder shows or hides the label.
 * Every constructor installs the same layout.
 */
package com.platform.usercenter.vip.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.vip.R;

public class SettingsUpdatePreference extends NearPreference {
    private boolean hasUpgrade;

    public SettingsUpdatePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public SettingsUpdatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public SettingsUpdatePreference(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        // The layout must contain the title_version view, because onBindViewHolder looks it up and
        // uses it without a null check.
        setLayoutResource(R.layout.layout_preference_setting_update_version);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView titleView = (TextView) holder.findViewById(R.id.title);
        TextView summaryView = (TextView) holder.findViewById(R.id.summary);
        // Looked up by id in the custom layout, this view holds the upgrade label and is not part
        // of the standard preference views.
        TextView titleVersion = (TextView) holder.findViewById(R.id.title_version);
        // The label is shown only when an upgrade is flagged and hidden otherwise.
        if (hasUpgrade) {
            titleVersion.setVisibility(View.VISIBLE);
            titleVersion.setText(holder.itemView.getContext().getString(R.string.upgrade_check));
        } else {
            // GONE removes the label's space, so the row collapses to title and summary.
            titleVersion.setVisibility(View.GONE);
        }
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
        // Triggers a rebind, so the new flag becomes visible without rebuilding the screen.
        notifyChanged();
    }
}
