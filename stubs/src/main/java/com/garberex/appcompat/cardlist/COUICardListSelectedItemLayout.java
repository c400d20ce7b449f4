// Stand-in for the vendor UI library's COUICardListSelectedItemLayout (library not served): a plain LinearLayout.
package com.garberex.appcompat.cardlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUICardListSelectedItemLayout extends LinearLayout {

    // The vendor library's shrunk name for the horizontal card margin.
    public int r0;

    public COUICardListSelectedItemLayout(Context context) {
        super(context);
    }

    public COUICardListSelectedItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarginHorizontal(int margin) {
    }

    public void setPositionInGroup(int position) {
    }

    public void setBackgroundAnimationEnabled(boolean enabled) {
    }
}
