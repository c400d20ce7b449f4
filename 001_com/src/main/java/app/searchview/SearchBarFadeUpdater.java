/*
 * Animator update listener shared by two widgets. Kind 0 sets the alpha of the search bar's j0 and
 * k0 image views to the animated value while l1 is 0. Any other kind passes the animator to a
 * COUIVerticalSeekBar's n method and then redraws that bar.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.garberex.appcompat.seekbar.COUIVerticalSeekBar;

public final class SearchBarFadeUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public SearchBarFadeUpdater(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                COUISearchBar.a_2 owner = (COUISearchBar.a_2) this.target;
                // For other l1 values both icons are left as they are, and the animated value is
                // not even read.
                if (owner.this$0.l1 == 0) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    ImageView imageView = owner.this$0.j0;
                    // j0 and k0 may each be null. Each is set only if present, so a missing j0
                    // does not stop k0 from being updated.
                    if (imageView != null) {
                        imageView.setAlpha(floatValue);
                    }
                    ImageView imageView2 = owner.this$0.k0;
                    if (imageView2 != null) {
                        imageView2.setAlpha(floatValue);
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
