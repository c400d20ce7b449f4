/*
 * Switch preference row built on the compat switch preference. Its three constructors forward to
 * the parent unchanged and add no behaviour of their own.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/**
 * The kit's switch preference row.
 */
public class NearSwitchPreference extends SwitchPreferenceCompat {

    public NearSwitchPreference(Context context) {
        super(context);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
