// Stand-in for the vendor UI library's COUIPagerFooterPreference (library not served): an AndroidX Preference showing a footer text.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class COUIPagerFooterPreference extends Preference {

    public COUIPagerFooterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
