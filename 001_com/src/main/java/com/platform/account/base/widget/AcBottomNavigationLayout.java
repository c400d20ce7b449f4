/*
 * Adjusts itself for the navigation bar by calling DeviceUtils.adaptNavigationBar with false when
 * it is built. Every constructor chains into the three-argument one, so each instance gets this
 * call.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.ui.DeviceUtils;

public class AcBottomNavigationLayout extends FrameLayout {
    public AcBottomNavigationLayout(Context context) {
        this(context, null);
    }

    public AcBottomNavigationLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AcBottomNavigationLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Passes 0 as defStyleRes, so only the theme attribute defStyleAttr supplies default
        // styling.
        super(context, attributeSet, defStyleAttr, 0);
        DeviceUtils.adaptNavigationBar(this, false);
    }
}
