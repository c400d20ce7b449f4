// Stand-in for the vendor UI library's COUIPercentWidthLinearLayout (library not served): a plain LinearLayout.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIPercentWidthLinearLayout extends LinearLayout {

    public COUIPercentWidthLinearLayout(Context context) {
        super(context);
    }

    public COUIPercentWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsParentChildHierarchy(boolean isParentChildHierarchy) {
    }
}
