// Stand-in for the vendor UI kit's app bar (not served): an AndroidX Toolbar whose divider line can be removed.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

public class Appbar extends Toolbar {
    public Appbar(Context context) {
        super(context);
    }

    public Appbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Appbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the back arrow as the navigation icon, or none. */
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (showHomeAsUp) {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        } else {
            setNavigationIcon(null);
        }
    }

    /** Hides the line under the bar. */
    public void removeDivider() {
        setElevation(0f);
    }
}
