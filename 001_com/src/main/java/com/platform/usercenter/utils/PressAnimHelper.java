/*
 * Gives a view a press-and-release scale effect through a touch listener. On ACTION_DOWN the
 * listener cancels the previous animator and builds a new one from NearPressFeedbackHelper, which
 * records its progress and caps it at a guaranteed value. The new animator starts together with
 * the press scale animation. On ACTION_UP or ACTION_CANCEL the listener cancels the animator and
 * plays a resume animation from the recorded progress. The listener returns false, so the view's
 * own touch handling still runs.
 */
package com.platform.usercenter.utils;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.jalrovik.u1.AnimationListenerAdapter;
import com.platform.usercenter.account.support.NearPressFeedbackHelper;

public class PressAnimHelper {

    /**
     * 按压效果点击
     *
     */
    public static void setAnimation(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            // Last value reached by the press animator. It is read on release so the resume
            // animation starts where the press stopped.
            float mAnimValue;
            ValueAnimator mValueAnimator;

            private void initAnim(View view) {
                // Reset to 0 for each press, so a release before the first animator update resumes
                // from 0.
                mAnimValue = 0;
                final float animValue = NearPressFeedbackHelper.INSTANCE.getGuaranteedAnimationValue(view);
                mValueAnimator = NearPressFeedbackHelper.INSTANCE.generatePressAnimationRecord();
                mValueAnimator.addUpdateListener(animator -> {
                    mAnimValue = (float) animator.getAnimatedValue();
                    // Values past the guaranteed animation value are held at that value.
                    if (mAnimValue >= animValue) {
                        mAnimValue = animValue;
                    }

                });
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    int action = event.getAction();

                    if (MotionEvent.ACTION_DOWN == action) {
                        // Cancels the previous press's animator before replacing it. Otherwise its
                        // update listener could still overwrite mAnimValue.
                        cancelAnimator(mValueAnimator);
                        initAnim(v);
                        animatePress(view, mValueAnimator);
                    } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                        cancelAnimator(mValueAnimator);
                        // Uses the value recorded so far as the starting point of the release
                        // animation.
                        animateNormal(view, mAnimValue);
                    }
                }

                return false;
            }
        });
    }

    /**
     * Acts only on a running animator. A finished one keeps its update listeners.
     */
    public static void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * 按压动画
     *
     * @param button         按压View
     * @param valueAnimator: 伴随动画
     */
    public static void animatePress(final View button, ValueAnimator valueAnimator) {
        // The value animator starts from onAnimationStart, so it runs in step with the scale
        // animation. clearAnimation first stops any animation still on the view.
        if (button != null && valueAnimator != null) {
            button.clearAnimation();
            ScaleAnimation animation = NearPressFeedbackHelper.INSTANCE.generatePressAnimation(button);
            animation.setAnimationListener(new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    valueAnimator.start();
                }
            });
            button.startAnimation(animation);
        }
    }

    /**
     * Clears any running press animation, then plays the resume animation starting from the given
     * value.
     */
    public static void animateNormal(View view, float value) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        Animation animation = NearPressFeedbackHelper.INSTANCE.generateResumeAnimation(view, value);
        view.startAnimation(animation);
    }

}
