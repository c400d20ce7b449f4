// Stand-in for the vendor UI library's COUIRedDotFrameLayout (library not served): a plain FrameLayout.
package com.garberex.appcompat.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIRedDotFrameLayout extends FrameLayout {

    public COUIRedDotFrameLayout(Context context) {
        super(context);
    }

    public COUIRedDotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
