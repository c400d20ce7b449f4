// Stand-in for the vendor UI library's COUIPressFeedbackJumpPreference (library not served): a jump preference whose icon view gives press feedback.
package com.garberex.appcompat.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIJumpPreference;

public class COUIPressFeedbackJumpPreference extends COUIJumpPreference {

    // The vendor library's shrunk name for the icon view of the bound item (null before binding).
    public View o1;

    public COUIPressFeedbackJumpPreference(Context context) {
        super(context);
    }

    public COUIPressFeedbackJumpPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        o1 = holder.findViewById(android.R.id.icon);
    }
}
