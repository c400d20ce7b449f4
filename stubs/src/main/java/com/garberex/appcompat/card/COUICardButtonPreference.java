// Stand-in for the vendor UI library's COUICardButtonPreference (library not served): an AndroidX Preference.
package com.garberex.appcompat.card;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.preference.COUIPreference;

public class COUICardButtonPreference extends COUIPreference {

    public COUICardButtonPreference(Context context) {
        super(context);
    }

    public COUICardButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
