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
        super.onBindViewHolder(holder);
        // Shown on the bound views: setTitle/setIcon here would tell the list to redraw in the middle of its layout.
        android.view.View title = holder.findViewById(android.R.id.title);
        if (title instanceof android.widget.TextView) {
            ((android.widget.TextView) title).setText(o1);
            title.setVisibility(o1 == null ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        android.view.View icon = holder.findViewById(android.R.id.icon);
        if (icon instanceof android.widget.ImageView) {
            ((android.widget.ImageView) icon).setImageDrawable(p1);
        }
    }
}
