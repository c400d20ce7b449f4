/*
 * Drives a press-and-release scale effect on a card view through static state shared by all
 * callers. actionDown cancels any running recorder, builds a new recorder animator whose updates
 * track the current press value, and starts the press animation, which starts the recorder when it
 * begins. actionUp cancels the recorder and plays a resume animation from the last recorded value,
 * so the card returns from however far it was pressed. actionDown must run before actionUp,
 * because only initRecorder assigns the feedback helper.
 */
package com.platform.usercenter.utils;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.jalrovik.animation.SimpleAnimationListener;
import com.platform.usercenter.account.support.NearPressFeedbackHelper;

/**
 * description: 卡片点击回弹动画
 */
public class CardClickedAnimateUtil {

    /**
     * Last recorded press value, starting at 1F; after each recorder update it is capped at the
     * view's guaranteed value, e.g. a guaranteed 0.95 turns an animated 0.98 into 0.95.
     */
    private static float mAppInfoCardAnimationPressValue = 1F;
    private static ValueAnimator mPressAnimationRecorder;
    private static NearPressFeedbackHelper mNearPressFeedbackHelper;

    public static void actionDown(View view) {
        cancelRecorder();
        initRecorder(view);
        animatePress(view, mPressAnimationRecorder);
    }

    public static void actionUp(View view) {
        cancelRecorder();
        animateNormal(view, mAppInfoCardAnimationPressValue);
    }

    /**
     * 平滑过渡回弹
     *
     * @param view
     */
    private static void animateNormal(View view, Float animationValue) {
        view.clearAnimation();
        // Below API 21 no resume animation runs; clearAnimation above only stops the press
        // animation.
        if (Build.VERSION.SDK_INT >= 21) {
            Animation animationSet = mNearPressFeedbackHelper.generateResumeAnimation(view, animationValue);
            view.startAnimation(animationSet);
        }
    }

    /**
     * 执行按压缩放动画，动画开始时启动记录器
     *
     * @param view
     * @param record
     */
    private static void animatePress(View view, ValueAnimator record) {
        view.clearAnimation();
        ScaleAnimation animationSet = mNearPressFeedbackHelper.generatePressAnimation(view);
        animationSet.setAnimationListener(new SimpleAnimationListener() {
            public void onAnimationStart(Animation animation) {
                // The record may be null, since initRecorder only builds one on API 21 and up.
                if (record != null) {
                    record.start();
                }
            }
        });
        view.startAnimation(animationSet);
    }


    private static void cancelRecorder() {
        if (mPressAnimationRecorder != null && mPressAnimationRecorder.isRunning()) {
            mPressAnimationRecorder.cancel();
        }
    }

    private static void initRecorder(View view) {
        mNearPressFeedbackHelper = NearPressFeedbackHelper.INSTANCE;
        float guaranteedValue = mNearPressFeedbackHelper.getGuaranteedAnimationValue(view);
        if (Build.VERSION.SDK_INT >= 21) {
            mPressAnimationRecorder = mNearPressFeedbackHelper.generatePressAnimationRecord();
            mPressAnimationRecorder.addUpdateListener(valueAnimator -> {
                mAppInfoCardAnimationPressValue = (Float) valueAnimator.getAnimatedValue();
                if (mAppInfoCardAnimationPressValue >= guaranteedValue) {
                    mAppInfoCardAnimationPressValue = guaranteedValue;
                }
            });
        }
    }
}
