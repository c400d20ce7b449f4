// Stand-in for the vendor UI library's COUIPreference (library not served): an AndroidX Preference.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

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

    public COUIPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTitleColor(ColorStateList color) {
    }

    public void setSummaryTextColor(ColorStateList color) {
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
    }

    // Members the app reaches under the vendor library's shrunk names: card corner radius, a
    // secondary text, whether the end icon shows, the end icon, and whether a divider is drawn.
    public int Y0;

    // The shrunk name of the secondary text's colour.
    public int Z0;

    public CharSequence V0;

    public boolean endIconVisible;

    public Drawable endIcon;

    // The end red dot's mode and number, also reached under their shrunk names.
    public int L0;

    public int N0;

    // Sets the secondary text (V0).
    public void R(CharSequence text) {
        V0 = text;
        notifyChanged();
    }

    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    // Shows the secondary text (V0) at the row's end, in its colour (Z0) where one is set.
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup widgets = (ViewGroup) frame;
            widgets.removeView(widgets.findViewWithTag("secondary text"));
            if (V0 != null) {
                TextView text = new TextView(getContext());
                text.setTag("secondary text");
                text.setText(V0);
                if (Z0 != 0) {
                    text.setTextColor(Z0);
                }
                widgets.addView(text);
            }
            widgets.setVisibility(widgets.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void S(boolean visible) {
        endIconVisible = visible;
        notifyChanged();
    }

    public void T(Drawable icon) {
        endIcon = icon;
        notifyChanged();
    }

    public boolean b() {
        return true;
    }
}
