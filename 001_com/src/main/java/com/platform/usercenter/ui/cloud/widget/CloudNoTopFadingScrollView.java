/*
 * A ScrollView that never draws a fading edge at its top and leaves every other edge to the
 * default behaviour.
 */
package com.platform.usercenter.ui.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CloudNoTopFadingScrollView extends ScrollView {
    public CloudNoTopFadingScrollView(Context context) {
        super(context);
    }

    public CloudNoTopFadingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudNoTopFadingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // Zero strength makes the top fade invisible even when content is scrolled past the top.
        return 0.0f;
    }
}
