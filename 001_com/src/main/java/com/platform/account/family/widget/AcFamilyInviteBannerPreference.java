/*
 * Shows a fixed invite banner in a preference list: the constructor sets its layout, and binding
 * leaves the inflated views exactly as that layout defines them.
 */
package com.platform.account.family.widget;

import android.content.Context;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.ixlalor.account.R;

/**
 * @des 家庭共享邀请横幅
 */
public class AcFamilyInviteBannerPreference extends Preference {


    public AcFamilyInviteBannerPreference(Context context) {
        super(context);

        setLayoutResource(R.layout.ac_layout_preference_family_invite_banner);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // 不做任何绑定
    }

}
