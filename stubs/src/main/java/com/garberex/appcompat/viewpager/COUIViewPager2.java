// Stand-in for the vendor UI library's COUIViewPager2 (library not served): a FrameLayout with a paging orientation.
package com.garberex.appcompat.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class COUIViewPager2 extends FrameLayout {
    private int orientation = 0;

    public COUIViewPager2(Context context) {
        super(context);
    }

    public COUIViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
