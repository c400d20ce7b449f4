/*
 * Preference group header that forwards three standard constructors to its parent and adds no
 * behaviour of its own.
 */
package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/**
 * The kit's preference group header.
 */
public class NearPreferenceCategory extends PreferenceCategory {

    public NearPreferenceCategory(Context context) {
        super(context);
    }

    public NearPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
