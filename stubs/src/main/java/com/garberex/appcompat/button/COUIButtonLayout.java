// Stand-in for the vendor UI library's COUIButtonLayout (library not served): a plain LinearLayout of buttons.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIButtonLayout extends LinearLayout {

    /** Whether the buttons must stay side by side. */
    public boolean q;

    private int maxHeight;

    public COUIButtonLayout(Context context) {
        super(context);
    }

    public COUIButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 while no maximum height is set. */
    public int getMaxHeight() {
        return maxHeight;
    }
}
