/*
 * Card that scales itself down when touched and back up when released. On touch down it cancels
 * any running value animator and builds a new one whose updates record the current scale, clamped
 * to a height-based ceiling. It then starts a centred 1.0 to 0.9 view scale, and that scale's
 * start also starts the animator, so both run over the same 200 ms with the same interpolator. On
 * up or cancel it stops the animator and runs the reverse scale from the recorded value back to
 * 1.0. The recorded value is the only state shared between press and release.
 */
package com.platform.usercenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * 通用CardView
 */
public class AcScaleCardView extends CardView {
    /**
     * 默认动画时长
     */
    private static final long DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION = 200L;

    /**
     * 动画最小缩放值
     * 默认值
     */
    private static final float DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE = 0.9f;

    /**
     * 动画最大缩放值
     * 默认值
     */
    private static final float DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE = 1.0f;

    /**
     * 保证的最小尺寸误差（默认）
     */
    private static final float DEFAULT_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.1f;

    /**
     * 保证的最小尺寸误差（大卡片）
     */
    private static final float BIG_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.07f;

    /**
     * 保证的最小尺寸误差（小卡片）
     */
    private static final float SMALL_CARD_GUARANTEE_VALUE_THRESHOLD_PERCENTAGE = 0.35f;

    /**
     * 按钮高度（作为判断defalutGuaranteeValue临界点）
     */
    private static final int DEFAULT_FLOATING_BUTTON_HEIGHT = 156;

    /**
     * 大卡片高度
     */
    private static final int DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT = 600;

    /**
     * 过渡插值器
     * 默认cubic-bezier(0.4, 0, 0.2, 1)
     */
    private final Interpolator pressFeedbackInterpolator = PathInterpolatorCompat.create(0.4f, 0, 0.2f, 1);

    /**
     * 动画值记录者
     */
    private ValueAnimator mPressAnimationRecorder;

    /**
     * Press动画值
     */
    private float mAnimationPressValue = 1.0f;

    public AcScaleCardView(@NonNull Context context) {
        this(context, null);
    }

    public AcScaleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcScaleCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //取消之前动画记录
                cancelRecorder();

                //初始化动画
                initRecorder();

                //执行动画
                animatePress(v, mPressAnimationRecorder);

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //取消之前动画记录
                cancelRecorder();
                //执行恢复动画
                animateNormal(v, mAnimationPressValue);
            }
            // Returning false leaves the event unconsumed, so clicks and other touch handling on
            // the card still work.
            return false;
        });
    }

    private void cancelRecorder() {
        // Only a running animator is cancelled; a finished one is left as is and replaced on the
        // next press.
        if (mPressAnimationRecorder != null && mPressAnimationRecorder.isRunning()) {
            mPressAnimationRecorder.cancel();
        }
    }

    private void initRecorder() {
        //获取保证的动画车列比例
        final float mGuaranteedValueThresholdPercentage = getGuaranteedAnimationValue(this);
        // The ceiling is read from the current height at each press, so a card resized between
        // presses gets a matching ceiling.
        mPressAnimationRecorder = generatePressAnimationRecord();
        mPressAnimationRecorder.addUpdateListener(animation -> {
            // Keeps the recorded value at or below the ceiling. With a 700 px card the ceiling is
            // 0.993, so an early value of 0.998 is stored as 0.993 while a later 0.95 is kept. A
            // release right after the press therefore still grows back from a slightly scaled
            // size.
            mAnimationPressValue = (float) animation.getAnimatedValue();
            //这里主要是对最小尺寸缩放保证
            if (mAnimationPressValue >= mGuaranteedValueThresholdPercentage) {
                mAnimationPressValue = mGuaranteedValueThresholdPercentage;
            }
        });
    }

    private void animateNormal(View view, float pressdValue) {
        // clearAnimation drops the press scale, whose fillAfter would otherwise hold the card
        // shrunk, before the resume scale takes over from the recorded value.
        view.clearAnimation();
        view.startAnimation(generateResumeAnimation(view, pressdValue));
    }

    private void animatePress(View view, ValueAnimator pressAnimationRecorder) {
        view.clearAnimation();

        ScaleAnimation pressAnimation = generatePressAnimation(view);
        pressAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Starting the animator here, rather than when it is built, keeps its values in
                // step with the view scale from the first frame.
                pressAnimationRecorder.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(pressAnimation);
    }

    @NonNull
    private ScaleAnimation generatePressAnimation(View view) {
        // The pivot is the card's centre in its own pixel coordinates, so it shrinks evenly toward
        // the middle; width and height are read at press time.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE, DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE, DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE,
                view.getWidth() / 2f,
                view.getHeight() / 2f);
        scaleAnimation.setDuration(DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION);
        // fillAfter holds the card at 0.9 after the 200 ms until a release replaces the animation.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(pressFeedbackInterpolator);
        return scaleAnimation;
    }

    @NonNull
    private ValueAnimator generatePressAnimationRecord() {
        // Uses the same start, end, duration and interpolator as the press scale so its animated
        // value tracks the visible scale.
        ValueAnimator recorder = ValueAnimator.ofFloat(DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                DEFAULT_PRESS_FEEDBACK_ANIMATION_END_VALUE);
        recorder.setDuration(DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION);
        recorder.setInterpolator(pressFeedbackInterpolator);

        return recorder;
    }

    @NonNull
    private ScaleAnimation generateResumeAnimation(View view, float pressdValue) {
        // Starts from the recorded press value rather than 0.9, so a short tap grows back only
        // from as far as the card had shrunk, capped by the ceiling.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(
                pressdValue, DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                pressdValue, DEFAULT_PRESS_FEEDBACK_ANIMATION_START_VALUE,
                view.getWidth() / 2f,
                view.getHeight() / 2f);
        scaleAnimation.setDuration(DEFAULT_PRESS_FEEDBACK_ANIMATION_DURATION);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(pressFeedbackInterpolator);
        return scaleAnimation;
    }

    /**
     * 获取保证的动画车列比例，防止误差过大
     */
    private float getGuaranteedAnimationValue(View v) {
        float guaranteedAnimationValue;
        // Heights are pixels from getHeight: 600 or more gives 0.993, 156 up to 599 gives 0.965,
        // and below 156 gives 0.99. For example, a 400 px card gets 0.965.
        if (v.getHeight() >= DEFAULT_TARGET_GUARANTEED_VALUE_THRESHOLD_HEIGHT) {
            guaranteedAnimationValue = 0.993f;
        } else if (v.getHeight() >= DEFAULT_FLOATING_BUTTON_HEIGHT) {
            guaranteedAnimationValue = 0.965f;
        } else {
            guaranteedAnimationValue = 0.99f;
        }
        return guaranteedAnimationValue;
    }
}
