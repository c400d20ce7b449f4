// Stand-in for the vendor UI library's COUILoadingButton (library not served): a COUIButton.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;

public class COUILoadingButton extends COUIButton {

    /** Loading-dots offset, pivot and scale that the program's animators set. */
    public int O0;
    public int P0;
    public int Q0;
    /** Loading state (1 while loading), the text kept while loading, and the dots' animation. */
    public int F0;
    public String G0;
    public android.animation.AnimatorSet R0;

    public COUILoadingButton(Context context) {
        super(context);
    }

    public COUILoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
