/*
 * Preference row for settings that draws itself with the open-source layout, set once in the
 * constructor in place of the default.
 */
package com.platform.account.settings.widget;

import android.content.Context;

import com.garberex.appcompat.preference.COUIPreference;
import com.ixlalor.account.R;

public class AccountOpenSourcePreference extends COUIPreference {

    public AccountOpenSourcePreference(Context context) {
        super(context);
        setLayoutResource(R.layout.ac_layout_preference_settings_open_source);
    }
}
