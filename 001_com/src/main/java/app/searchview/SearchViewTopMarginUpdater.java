/*
 * Animator update listener that, while M0 is 0, shifts the view's own top margin by how far the
 * offset moved since the last frame. The last offset is kept in D0.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;

public class SearchViewTopMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final COUISearchViewAnimate animate;

    public SearchViewTopMarginUpdater(COUISearchViewAnimate animate) {
        this.animate = animate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (animate.M0 == 0) {
            int i = (int) (((float) (animate.E0 - animate.F0)) * floatValue);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) animate.getLayoutParams();
            // Adding only the change since D0 keeps the base margin intact. With E0 - F0 at 100
            // and D0 at 0, frames at 0.2 and then 0.5 add 20 and then 30, for 50 in total.
            marginLayoutParams.topMargin += i - animate.D0;
            animate.requestLayout();
            // D0 must be updated after the margin changes, because the next frame subtracts it.
            animate.D0 = i;
        }
    }
}
