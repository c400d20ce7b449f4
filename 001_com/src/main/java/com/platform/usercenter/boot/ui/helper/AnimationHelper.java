package com.platform.usercenter.boot.ui.helper;

import android.animation.ObjectAnimator;
import android.view.View;

/** Moves the sign-in content up or down with the soft keyboard. */
public class AnimationHelper {
    private static final long DURATION = 300;

    public static void startAnimator(String propertyName, int keyboardHeight, float toValue, View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, toValue);
        animator.setDuration(DURATION);
        animator.start();
    }
}
