/*
 * Animator update listener shared by two widgets, chosen by kind. Kind 0 fades the search bar's e0
 * view and its c drawable out as the animated value rises. Any other kind moves a
 * COUIVerticalSeekBar's progress and offset to follow the animated value.
 */
package app.searchview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.seekbar.COUIVerticalSeekBar;

import java.util.Objects;

public final class SearchBarAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SearchBarAlphaUpdater(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                COUISearchBar.a_2 owner = (COUISearchBar.a_2) this.target;
                Objects.requireNonNull(owner);
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // l1 decides what fades: 0 fades only e0, 1 also sets c.fraction, and other values
                // change nothing. For example, an animated value of 0.25 gives alpha and fraction
                // 0.75.
                if (owner.this$0.l1 == 0) {
                    owner.this$0.e0.setAlpha(1.0f - floatValue);
                    return;
                } else if (owner.this$0.l1 == 1) {
                    owner.this$0.c.fraction = 1.0f - floatValue;
                    owner.this$0.c.invalidateSelf();
                    owner.this$0.e0.setAlpha(1.0f - floatValue);
                    return;
                } else {
                    return;
                }
            default:
                COUIVerticalSeekBar cOUIVerticalSeekBar = (COUIVerticalSeekBar) this.target;
                float f = cOUIVerticalSeekBar.Y1;
                // Y1 acts as the size of one progress step. A value of zero or less skips the
                // update, so the division below never divides by zero.
                if (f > 0.0f) {
                    float floatValue_2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    // For example, a value of 130 with Y1 at 20 gives 6.5, which the cast
                    // truncates to progress 6.
                    cOUIVerticalSeekBar.setLocalProgress((int) (floatValue_2 / cOUIVerticalSeekBar.Y1));
                    // B0 is the part of the value beyond q whole steps, as a share of the bar
                    // height. With q 6, Y1 20, value 130 and height 200 it is (130 - 120) / 200 =
                    // 0.05. A height of 0 gives 0 instead of dividing by zero.
                    cOUIVerticalSeekBar.B0 = cOUIVerticalSeekBar.getSeekBarHeight() > 0 ? (floatValue_2 - (((float) cOUIVerticalSeekBar.q) * cOUIVerticalSeekBar.Y1)) / ((float) cOUIVerticalSeekBar.getSeekBarHeight()) : 0.0f;
                    cOUIVerticalSeekBar.invalidate();
                    return;
                }
                return;
        }
    }
}
