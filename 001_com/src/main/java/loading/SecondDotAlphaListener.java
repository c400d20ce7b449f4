package loading;

import android.animation.ValueAnimator;

import com.garberex.appcompat.button.COUILoadingButton;

/** Moves the second loading dot's alpha of the button to the animated value and redraws it. */
public final class SecondDotAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final COUILoadingButton button;

    public SecondDotAlphaListener(COUILoadingButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.P0 = (int) ((Float) animation.getAnimatedValue()).floatValue();
        button.invalidate();
    }
}
