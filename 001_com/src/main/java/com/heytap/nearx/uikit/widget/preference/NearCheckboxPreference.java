/*
 * Check box preference row that only forwards the two standard constructors to its parent.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

/**
 * The kit's preference with a check box.
 */
public class NearCheckboxPreference extends CheckBoxPreference {

    public NearCheckboxPreference(Context context) {
        super(context);
    }

    public NearCheckboxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
