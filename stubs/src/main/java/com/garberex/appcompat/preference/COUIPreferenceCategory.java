// Stand-in for the vendor UI library's COUIPreferenceCategory (library not served): an AndroidX PreferenceCategory.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

public class COUIPreferenceCategory extends PreferenceCategory {

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The vendor library's shrunk setter of the category's top-spacing type; the stand-in draws no spacing.
    public void X(int type) {
    }
}
