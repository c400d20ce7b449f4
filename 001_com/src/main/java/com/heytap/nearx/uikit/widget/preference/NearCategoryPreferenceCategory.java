package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The kit's preference group drawn as a card category.
 */
public class NearCategoryPreferenceCategory extends NearPreferenceCategory {

    public NearCategoryPreferenceCategory(Context context) {
        super(context);
    }

    public NearCategoryPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
