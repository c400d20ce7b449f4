/*
 * A Toolbar with two helpers: one resizes the title's text view in sp, the other removes the bar's
 * elevation.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The kit's tool bar: a Toolbar whose title size can be set and whose bottom divider can be hidden.
 */
public class NearToolbar extends Toolbar {

    public NearToolbar(Context context) {
        super(context);
    }

    public NearToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleTextSize(float size) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The title view is found by comparing its text with getTitle() by reference, so only
            // a child holding that same text object is resized. If none matches, nothing changes
            // and the size is not kept for later.
            if (child instanceof TextView && ((TextView) child).getText() == getTitle()) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }
    }

    public void hideDivider() {
        // Elevation 0 removes the shadow cast below the bar.
        setElevation(0f);
    }
}
