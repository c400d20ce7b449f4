/*
 * Stores each animated value, truncated to int, in the button's Q0 field and invalidates it so the
 * next draw uses it.
 */
package app.account.ui;

import android.animation.ValueAnimator;

import com.garberex.appcompat.button.COUILoadingButton;

public class LoadingScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final COUILoadingButton button;

    public LoadingScaleListener(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast throws.
        float f = (float) valueAnimator.getAnimatedValue();
        button.Q0 = (int) f;
        button.invalidate();
    }
}
