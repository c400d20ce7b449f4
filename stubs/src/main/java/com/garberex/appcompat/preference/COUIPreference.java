// Stand-in for the vendor UI library's COUIPreference (library not served): an AndroidX Preference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class COUIPreference extends Preference {

    public COUIPreference(Context context) {
        super(context);
    }

    public COUIPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleColor(ColorStateList color) {
    }

    public void setSummaryTextColor(ColorStateList color) {
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
    }
}
