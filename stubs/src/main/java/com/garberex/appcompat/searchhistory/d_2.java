// Stand-in for the vendor UI library's fold/expand animator listener of COUIFlowLayout (library not served): drops the finished animator from the layout's list.
package com.garberex.appcompat.searchhistory;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class d_2 extends AnimatorListenerAdapter {

    final COUIFlowLayout a;

    public d_2(COUIFlowLayout layout) {
        a = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        a.e0.remove(animation);
    }
}
