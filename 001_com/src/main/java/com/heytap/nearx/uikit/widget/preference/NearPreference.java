/*
 * Extends a preference row with two optional extras, a text shown at the row's end and a title
 * colour. Each setter stores its value and calls notifyChanged so the row is bound again.
 * onBindViewHolder then applies both values to the views of the current holder.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * The kit's preference row: besides title and summary it can show a short text at its end (the
 * sub summary) and colour its title.
 */
public class NearPreference extends Preference {
    /**
     * The tag marks the sub summary view so a later bind of a recycled row finds it again instead
     * of adding a second one.
     */
    private static final String TAG_SUB_SUMMARY = "near_sub_summary";
    private CharSequence subSummary;
    private ColorStateList titleColor;

    public NearPreference(Context context) {
        super(context);
    }

    public NearPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setSubSummary(CharSequence subSummary) {
        this.subSummary = subSummary;
        notifyChanged();
    }

    public void setTitleColor(ColorStateList titleColor) {
        this.titleColor = titleColor;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View title = holder.findViewById(android.R.id.title);
        // A null colour leaves whatever colour the parent bind gave the title.
        if (titleColor != null && title instanceof TextView) {
            ((TextView) title).setTextColor(titleColor);
        }
        View frame = holder.findViewById(android.R.id.widget_frame);
        if (frame instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) frame;
            // The view is created lazily, the first time a non-null text is bound into a frame
            // that does not have one yet.
            TextView sub = group.findViewWithTag(TAG_SUB_SUMMARY);
            if (sub == null && subSummary != null) {
                sub = new TextView(getContext());
                sub.setTag(TAG_SUB_SUMMARY);
                // Index 0 puts the text before any widget the frame already holds.
                group.addView(sub, 0);
            }
            if (sub != null) {
                sub.setText(subSummary);
                // Once created, the view is never removed: binding a null text hides it with GONE,
                // and a later non-null text shows it again.
                sub.setVisibility(subSummary == null ? View.GONE : View.VISIBLE);
                // The frame is forced visible so the text still shows when the frame had been
                // hidden.
                group.setVisibility(View.VISIBLE);
            }
        }
    }
}
