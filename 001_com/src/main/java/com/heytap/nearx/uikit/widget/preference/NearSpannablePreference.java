/*
 * Preference row whose summary can hold clickable spans. After the parent binds the row, including
 * the sub summary and title colour, the summary view gets a link movement method.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

/**
 * A preference whose summary may hold clickable spans; the links in it react to touches.
 */
public class NearSpannablePreference extends NearPreference {

    public NearSpannablePreference(Context context) {
        super(context);
    }

    public NearSpannablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSpannablePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The summary view may be missing from the row layout, so the type check guards the cast.
        View summary = holder.findViewById(android.R.id.summary);
        // Without LinkMovementMethod, clickable spans in the summary would draw but not react to
        // touches. It is set on every bind because recycled views may come from other rows.
        if (summary instanceof TextView) {
            ((TextView) summary).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
