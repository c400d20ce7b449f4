package com.heytap.nearx.uikit.internal.widget.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A linear layout whose background is a vertical gradient of the given colours.
 */
public class ColorGradientLinearLayout extends LinearLayout {

    public ColorGradientLinearLayout(Context context) {
        super(context);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Each colour is placed at its position (0 top, 1 bottom). */
    public void setColorsAndPosition(int[] colors, float[] positions) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        drawable.setColors(colors, positions);
        setBackground(drawable);
    }
}
