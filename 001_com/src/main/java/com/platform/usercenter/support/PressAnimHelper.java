/*
 * Gives a view a press-and-release scale feedback driven by touch events. setAnimation installs a
 * listener that builds a fresh value animator on each press and starts the press scale animation.
 * That scale animation in turn starts the animator, which records how far the press has
 * progressed. On release or cancel the animator is stopped and the resume animation is started
 * from the recorded value.
 */
package com.platform.usercenter.support;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import com.platform.usercenter.account.support.NearPressFeedbackHelper;

public class PressAnimHelper {
    /**
     * Replaces any running view animation with the resume animation built from f, the press
     * progress that the touch listener recorded.
     */
    protected static void animateNormal(View view, float f) {
        if (view != null) {
            view.clearAnimation();
            view.startAnimation(NearPressFeedbackHelper.INSTANCE.generateResumeAnimation(view, f));
        }
    }

    /**
     * The value animator is started from the scale animation's onAnimationStart, so its recorded
     * progress runs in step with the visible press; nothing happens if either argument is null.
     */
    protected static void animatePress(View view, ValueAnimator valueAnimator) {
        if (view != null && valueAnimator != null) {
            view.clearAnimation();
            ScaleAnimation generatePressAnimation = NearPressFeedbackHelper.INSTANCE.generatePressAnimation(view);
            generatePressAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                    valueAnimator.start();
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                }
            });
            view.startAnimation(generatePressAnimation);
        }
    }

    /**
     * Only a running animator is cancelled and stripped of its update listeners; an idle or null
     * one is left untouched.
     */
    protected static void cancelAnimator(ValueAnimator valueAnimator) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
            valueAnimator.removeAllUpdateListeners();
        }
    }

    public static void setAnimation(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            // Press progress last written by the update listener; it stays 0 until the first
            // press, so a release with no earlier press resumes from 0.
            float mAnimValue;
            ValueAnimator mValueAnimator;

            private void initAnim(View view2) {
                this.mAnimValue = 0.0f;
                NearPressFeedbackHelper nearPressFeedbackHelper = NearPressFeedbackHelper.INSTANCE;
                final float guaranteedAnimationValue = nearPressFeedbackHelper.getGuaranteedAnimationValue(view2);
                ValueAnimator generatePressAnimationRecord = nearPressFeedbackHelper.generatePressAnimationRecord();
                this.mValueAnimator = generatePressAnimationRecord;
                generatePressAnimationRecord.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Each update stores the animator's value, capped at the guaranteed value
                        // that NearPressFeedbackHelper returns for this view.
                        mAnimValue = (Float) valueAnimator.getAnimatedValue();
                        if (mAnimValue >= guaranteedAnimationValue) {
                            mAnimValue = guaranteedAnimationValue;
                        }
                    }
                });
            }

            // Moves and other actions are ignored.
            @Override // android.view.View.OnTouchListener
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent != null) {
                    int action = motionEvent.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        // The previous press's animator is cancelled before initAnim replaces it,
                        // so the old animator stops writing mAnimValue.
                        PressAnimHelper.cancelAnimator(this.mValueAnimator);
                        initAnim(view);
                        PressAnimHelper.animatePress(view, this.mValueAnimator);
                    } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                        PressAnimHelper.cancelAnimator(this.mValueAnimator);
                        PressAnimHelper.animateNormal(view, this.mAnimValue);
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            }
        });
    }
}
