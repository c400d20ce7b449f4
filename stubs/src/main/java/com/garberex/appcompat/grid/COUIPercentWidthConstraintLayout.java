// Stand-in for the vendor UI library's COUIPercentWidthConstraintLayout (library not served): a plain ConstraintLayout.
package com.garberex.appcompat.grid;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class COUIPercentWidthConstraintLayout extends ConstraintLayout {

    public COUIPercentWidthConstraintLayout(Context context) {
        super(context);
    }

    public COUIPercentWidthConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsParentChildHierarchy(boolean isParentChildHierarchy) {
    }
}
