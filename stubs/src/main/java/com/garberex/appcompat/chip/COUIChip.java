// Stand-in for the vendor UI library's COUIChip (library not served): a Material Chip.
package com.garberex.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

public class COUIChip extends Chip {

    /** The animated fill colour (the library's shrunk names: a1.c is the colour the animation has reached, H0 the one drawn). */
    public static class ColorState {
        public int c;
    }

    public final ColorState a1 = new ColorState();
    public int H0;

    public COUIChip(Context context) {
        super(context);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Redraws the chip in its enabled or disabled look. */
    public void q(boolean enabled) {
        invalidate();
    }
}
