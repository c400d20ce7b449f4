/*
 * Animates and draws the loading indicator of a switch for one theme. initAnimator builds two
 * animator sets on the target view. The first shrinks the switch circle while the loading drawable
 * grows, fades in and spins; the second fades the drawable out and brings the circle back.
 * onStartLoading and onStopLoading cancel whichever set is running and start the other. onDraw
 * reads the loading scale, rotation, alpha and drawable from the property bean and paints the
 * drawable about the circle's centre. Both sets stay empty until initAnimator runs.
 */
package com.heytap.nearx.uikit.internal.widget;

import kotlin.jvm.internal.Intrinsics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.R;

public final class NearLoadingSwitchTheme1 implements NearLoadingSwitchDelegate {

    private final AnimatorSet startLoadingAnimator = new AnimatorSet();
    private final AnimatorSet stopLoadingAnimator = new AnimatorSet();

    @Override
    public void onStartLoading(NearLoadingSwitchPropertyBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        // Both sets write loadingAlpha and circleScale, so cancelling first keeps them from
        // driving the same properties at once.
        if (stopLoadingAnimator.isRunning()) {
            stopLoadingAnimator.cancel();
        }
        startLoadingAnimator.start();
    }

    @Override
    public void onStopLoading(NearLoadingSwitchPropertyBean bean) {
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        // The start set does not end by itself, because its rotation repeats without limit, so it
        // stays running until it is cancelled here. Cancel leaves each property at its current
        // value.
        if (startLoadingAnimator.isRunning()) {
            startLoadingAnimator.cancel();
        }
        stopLoadingAnimator.start();
    }

    @Override
    public int getDefaultStyle() {
        return R.style.NearLoadingSwitchStyleTheme1;
    }

    @Override
    public <T extends View> void initAnimator(T view) {
        Intrinsics.checkParameterIsNotNull(view, "target");
        initStartLoadingAnimator(view);
        initStopLoadingAnimator(view);
    }

    @Override
    public void onDraw(Canvas canvas, NearLoadingSwitchPropertyBean bean, RectF circleRectF) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(bean, "bean");
        Intrinsics.checkParameterIsNotNull(circleRectF, "circleRectF");
        drawLoading(canvas, bean, circleRectF);
    }

    private final <T extends View> void initStartLoadingAnimator(T target) {
        // Cubic Bézier easing with control points (0.3, 0) and (0.1, 1), used by every start
        // animator except the linear rotation.
        TimeInterpolator exitInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.1f, 1);

        // The circle shrinks from full size to zero in 433 ms, while the drawable scales from half
        // to full size and fades in over 550 ms.
        ObjectAnimator circleScaleAnimator = ObjectAnimator.ofFloat(target, "circleScale",
                new float[]{1, 0});
        Intrinsics.checkExpressionValueIsNotNull(circleScaleAnimator, "circleScaleAnimator");
        circleScaleAnimator.setInterpolator(exitInterpolator);
        circleScaleAnimator.setDuration(433L);

        ObjectAnimator loadingScaleAnimator = ObjectAnimator.ofFloat(target, "loadingScale",
                new float[]{0.5f, 1});
        Intrinsics.checkExpressionValueIsNotNull(loadingScaleAnimator, "loadingScaleAnimator");
        loadingScaleAnimator.setInterpolator(exitInterpolator);
        loadingScaleAnimator.setDuration(550L);

        ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(target, "loadingAlpha",
                new float[]{0, 1});
        Intrinsics.checkExpressionValueIsNotNull(loadingAlphaAnimator, "loadingAlphaAnimator");
        loadingAlphaAnimator.setInterpolator(exitInterpolator);
        loadingAlphaAnimator.setDuration(550L);

        ObjectAnimator loadingRotateAnimator = ObjectAnimator.ofFloat(target, "loadingRotation",
                new float[]{0, 360});
        Intrinsics.checkExpressionValueIsNotNull(loadingRotateAnimator, "loadingRotateAnimator");
        // The drawable makes one full turn every 800 ms at constant speed, with no end; for
        // example, 200 ms into the first turn it has rotated 90 degrees.
        loadingRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingRotateAnimator.setDuration(800L);
        loadingRotateAnimator.setInterpolator(new LinearInterpolator());

        startLoadingAnimator.play(circleScaleAnimator).with(loadingAlphaAnimator).with(loadingScaleAnimator).with(loadingRotateAnimator);
    }

    private final <T extends View> void initStopLoadingAnimator(T target) {
        TimeInterpolator exitInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.1f, 1);

        ObjectAnimator loadingAlphaAnimator = ObjectAnimator.ofFloat(target, "loadingAlpha",
                new float[]{1, 0});
        Intrinsics.checkExpressionValueIsNotNull(loadingAlphaAnimator, "loadingAlphaAnimator");
        loadingAlphaAnimator.setInterpolator(exitInterpolator);
        loadingAlphaAnimator.setDuration(100L);

        ObjectAnimator circleScaleAnimator = ObjectAnimator.ofFloat(target, "circleScale",
                new float[]{0, 1});
        Intrinsics.checkExpressionValueIsNotNull(circleScaleAnimator, "circleScaleAnimator");
        circleScaleAnimator.setInterpolator(exitInterpolator);
        circleScaleAnimator.setDuration(200L);
        // The circle starts growing back 50 ms in and reaches full size at 250 ms, after the
        // drawable has finished fading out at 100 ms.
        circleScaleAnimator.setStartDelay(50L);

        stopLoadingAnimator.play(loadingAlphaAnimator).with(circleScaleAnimator);
    }

    private final void drawLoading(Canvas canvas, NearLoadingSwitchPropertyBean bean, RectF circleRectF) {
        canvas.save();
        // Scales and rotates about the same centre point. With a uniform scale the two steps
        // commute, so the drawable turns in place at its current size.
        canvas.scale(bean.getLoadingScale(), bean.getLoadingScale(), circleRectF.centerX(), circleRectF.centerY());
        canvas.rotate(bean.getLoadingRotation(), circleRectF.centerX(), circleRectF.centerY());
        Drawable loadingDrawable = bean.getLoadingDrawable();
        if (loadingDrawable != null) {
            // The float rectangle is truncated to whole pixels for the drawable bounds.
            loadingDrawable.setBounds((int)circleRectF.left, (int)circleRectF.top, (int)circleRectF.right, (int)circleRectF.bottom);
        }

        loadingDrawable = bean.getLoadingDrawable();
        if (loadingDrawable != null) {
            // Maps alpha from 0..1 to 0..255 with truncation; for example, 0.5 gives 127.
            loadingDrawable.setAlpha((int) (bean.getLoadingAlpha() * 255));
        }

        loadingDrawable = bean.getLoadingDrawable();
        if (loadingDrawable != null) {
            loadingDrawable.draw(canvas);
        }

        // Restores the matrix saved above, so the scale and rotation do not carry over into later
        // drawing on this canvas.
        canvas.restore();
    }
}
