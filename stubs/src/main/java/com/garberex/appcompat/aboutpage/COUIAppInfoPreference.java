// Stand-in for the vendor UI library's COUIAppInfoPreference (library not served): a header preference that shows an app's icon and name.
package com.garberex.appcompat.aboutpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;

public class COUIAppInfoPreference extends COUIPreference {

    // The app's name and icon, under the vendor library's shrunk names.
    public CharSequence o1;

    public Drawable p1;

    public COUIAppInfoPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelectable(false);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        setTitle(o1);
        setIcon(p1);
        super.onBindViewHolder(holder);
    }
}
