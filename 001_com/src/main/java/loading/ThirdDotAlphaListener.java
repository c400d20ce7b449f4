package loading;

import android.animation.ValueAnimator;

import com.garberex.appcompat.button.COUILoadingButton;

/** Moves the third loading dot's alpha of the button to the animated value and redraws it. */
public final class ThirdDotAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUILoadingButton button;

    public ThirdDotAlphaListener(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.Q0 = (int) ((Float) animation.getAnimatedValue()).floatValue();
        button.invalidate();
    }
}
