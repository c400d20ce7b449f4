package com.platform.usercenter.account.support;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * The press feedback of cards and buttons: a press scales the view from 1.0 to 0.9 about its
 * centre, the release scales it back from where it got to; 200 ms each.
 */
public final class NearPressFeedbackHelper {

    public static final NearPressFeedbackHelper INSTANCE = new NearPressFeedbackHelper();

    private static final long DURATION = 200L;
    private static final float START_VALUE = 1.0f;
    private static final float END_VALUE = 0.9f;
    private static final int FLOATING_BUTTON_HEIGHT = 156;
    private static final int GUARANTEED_VALUE_THRESHOLD_HEIGHT = 600;

    private final Interpolator mInterpolator = PathInterpolatorCompat.create(0.4f, 0, 0.2f, 1);

    private NearPressFeedbackHelper() {
    }

    /** Scales the view down to 0.9 and keeps it there. */
    public ScaleAnimation generatePressAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(START_VALUE, END_VALUE, START_VALUE, END_VALUE,
                view.getWidth() / 2f, view.getHeight() / 2f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(mInterpolator);
        return animation;
    }

    /** Runs the press scale values (1.0 to 0.9), so a release can start from where the press got to. */
    public ValueAnimator generatePressAnimationRecord() {
        ValueAnimator recorder = ValueAnimator.ofFloat(START_VALUE, END_VALUE);
        recorder.setDuration(DURATION);
        recorder.setInterpolator(mInterpolator);
        return recorder;
    }

    /** Scales the view back from pressedValue to 1.0. */
    public ScaleAnimation generateResumeAnimation(View view, float pressedValue) {
        ScaleAnimation animation = new ScaleAnimation(pressedValue, START_VALUE, pressedValue, START_VALUE,
                view.getWidth() / 2f, view.getHeight() / 2f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        animation.setInterpolator(mInterpolator);
        return animation;
    }

    /**
     * The press value that counts as reached, by the view's height in pixels: 0.993 from 600, 0.965
     * from 156, else 0.99.
     */
    public float getGuaranteedAnimationValue(View view) {
        if (view.getHeight() >= GUARANTEED_VALUE_THRESHOLD_HEIGHT) {
            return 0.993f;
        } else if (view.getHeight() >= FLOATING_BUTTON_HEIGHT) {
            return 0.965f;
        }
        return 0.99f;
    }
}
