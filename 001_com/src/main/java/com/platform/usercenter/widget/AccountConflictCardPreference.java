/*
 * Preference that replaces its layout with the account-conflict card. Each of the three
 * constructors runs the matching superclass constructor and then init, and binding is left to the
 * superclass.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.platform.usercenter.account.userinfo.R;

public class AccountConflictCardPreference extends COUIPreference {

    private void init(){
        // Set from every constructor, so the row is always built from this card layout instead of
        // the default preference layout.
        setLayoutResource(R.layout.layout_preference_account_conflict);
    }

    public AccountConflictCardPreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AccountConflictCardPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AccountConflictCardPreference(@NonNull Context context) {
        super(context);
        init();
    }

    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        // Only delegates; no views of the card layout are touched here.
        super.onBindViewHolder(holder);
    }
}
