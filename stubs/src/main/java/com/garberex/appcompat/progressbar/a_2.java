// Stand-in for the vendor UI library's animator update listener (library not served): kind 1 copies the fold/expand button alphas into a COUIFlowLayout.
package com.garberex.appcompat.progressbar;

import android.animation.ValueAnimator;

import com.garberex.appcompat.searchhistory.COUIFlowLayout;

public class a_2 implements ValueAnimator.AnimatorUpdateListener {

    final Object a;
    final int b;

    public a_2(Object target, int kind) {
        a = target;
        b = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (b == 1) {
            COUIFlowLayout layout = (COUIFlowLayout) a;
            layout.m0 = (Float) animation.getAnimatedValue("expand_button_alpha");
            layout.l0 = (Float) animation.getAnimatedValue("fold_button_alpha");
            layout.invalidate();
        }
    }
}
