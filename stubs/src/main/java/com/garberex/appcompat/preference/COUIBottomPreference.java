// Stand-in for the vendor UI library's COUIBottomPreference (library not served): an AndroidX Preference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class COUIBottomPreference extends Preference {

    public COUIBottomPreference(Context context) {
        super(context);
    }

    public COUIBottomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
