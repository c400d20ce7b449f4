package loading;

import android.animation.ValueAnimator;

import com.garberex.appcompat.button.COUILoadingButton;

/** Moves the first loading dot's alpha of the button to the animated value and redraws it. */
public final class FirstDotAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUILoadingButton button;

    public FirstDotAlphaListener(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.O0 = (int) ((Float) animation.getAnimatedValue()).floatValue();
        button.invalidate();
    }
}
