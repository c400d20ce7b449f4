/*
 * Renders one family invite row with a title, a summary and two buttons, and forwards taps on
 * those buttons to a listener supplied from outside. Both click handlers are created once as
 * fields and reattached on every bind. Each handler passes this preference back, so the caller can
 * tell which invite was accepted or ignored. The listener must be set before either button can be
 * tapped, because both handlers call it directly.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.ixlalor.account.R;

import app.view.ViewUtils2;

public class AcFamilyInviteMessagePreference extends COUIPreference {

    public interface FamilyInviteMessageClickListener {
        void acceptInvite(AcFamilyInviteMessagePreference preference);

        void ignoreInvite(AcFamilyInviteMessagePreference preference);
    }


    /**
     * 点击监听
     */
    public FamilyInviteMessageClickListener clickListener;

    public int inviteCount;

    public long inviteTime;

    public final View.OnClickListener refuseClickListener = v -> clickListener.ignoreInvite(this);

    public final View.OnClickListener acceptClickListener = v -> clickListener.acceptInvite(this);

    public AcFamilyInviteMessagePreference(Context context) {
        super(context);
        setLayoutResource(R.layout.ac_layout_preference_family_invite_message);
        S(false);
    }

    public void setOnFamilyInviteMessagePreferenceClickListener(
            FamilyInviteMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // 初始化名称
        ((TextView) holder.findViewById(android.R.id.title)).setText(getTitle());
        // 初始化描述信息
        ((TextView) holder.findViewById(android.R.id.summary)).setText(getSummary());

        // 初始化拒绝按键
        final TextView tvRefuse = (TextView) holder.findViewById(R.id.btn_ignore);
        tvRefuse.setText(R.string.ac_string_ui_refuse);
        // Reattaching the same field-held handler on every bind keeps a recycled row view pointing
        // at this preference rather than at whichever preference last used that view.
        tvRefuse.setOnClickListener(refuseClickListener);
        ViewUtils2.applyTextStyle(tvRefuse, false);
        // 初始化同意按键
        final TextView tvAccept = (TextView) holder.findViewById(R.id.btn_accept);
        tvAccept.setText(V0);
        tvAccept.setOnClickListener(acceptClickListener);
        ViewUtils2.applyTextStyle(tvAccept, false);
    }
}
