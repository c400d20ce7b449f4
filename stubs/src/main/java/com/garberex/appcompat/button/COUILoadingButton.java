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

    /** Listener told of each loading-state change (F0), and the registered one. */
    public interface a_2 {
        void a(int state);
    }

    public a_2 S0;

    public COUILoadingButton(Context context) {
        super(context);
    }

    public COUILoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        G0 = getText().toString();
    }

    /** One alpha step of a loading dot: from, to, duration, start delay, and who applies the value. */
    public android.animation.ValueAnimator e(float from, float to, long duration, long delay,
                                             android.animation.ValueAnimator.AnimatorUpdateListener listener) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(listener);
        return animator;
    }
}
