/*
 * Animator update listener shared by two widgets. Kind 0 slides the search bar's e0 text view
 * horizontally by a1 times the animated value. Any other kind passes the animator to a
 * COUIVerticalSeekBar's n method and redraws that bar.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.seekbar.COUIVerticalSeekBar;

public final class SearchBarTranslateUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public SearchBarTranslateUpdater(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                COUISearchBar.a_2 owner = (COUISearchBar.a_2) this.target;
                // The slide happens only when l1 is 0 and a(this$0) returns 1, and a null e0 is
                // skipped. For example, a1 of 48 and a value of 0.5 move e0 24 pixels along X.
                if (owner.this$0.l1 == 0 && COUISearchBar.a(owner.this$0) == 1) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    TextView textView = owner.this$0.e0;
                    if (textView != null) {
                        textView.setTranslationX(owner.this$0.a1 * floatValue);
                        return;
                    }
                    return;
                }
                return;
            default:
                COUIVerticalSeekBar cOUIVerticalSeekBar = (COUIVerticalSeekBar) this.target;
                Interpolator interpolator = COUIVerticalSeekBar.Z1;
                cOUIVerticalSeekBar.n(valueAnimator);
                // invalidate schedules a redraw so the state that n set appears on the next frame.
                cOUIVerticalSeekBar.invalidate();
                return;
        }
    }
}
