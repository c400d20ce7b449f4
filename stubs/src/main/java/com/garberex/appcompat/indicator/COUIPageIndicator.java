// Stand-in for the vendor UI library's COUIPageIndicator (library not served): a row of page dots that follows a pager.
package com.garberex.appcompat.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class COUIPageIndicator extends View {

    private int position;
    private float offset;

    public COUIPageIndicator(Context context) {
        super(context);
    }

    public COUIPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's shrunk name for onPageScrolled: the page and how far it is dragged. */
    public void b(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }
}
