/*
 * Animator update listener that, while M0 is 0, shrinks the end margin of h0. The margin goes from
 * e(animate) - f(animate) at value 0 to 0 at value 1, and the current margin is kept in z0.
 */
package app.searchview;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;

public class SearchViewEndMarginUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final COUISearchViewAnimate animate;

    public SearchViewEndMarginUpdater(COUISearchViewAnimate animate) {
        this.animate = animate;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        if (animate.M0 == 0) {
            COUISearchViewAnimate target = animate;
            // For example, e at 300, f at 100 and a value of 0.25 give (300 - 100) * 0.75 = 150.
            // The cast truncates toward zero.
            target.z0 = (int) (((float) (COUISearchViewAnimate.e(target) - COUISearchViewAnimate.f(animate))) * (1.0f - floatValue));
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) animate.h0.getLayoutParams();
            marginLayoutParams.setMarginEnd(animate.z0);
            // Setting the layout params again makes the changed margin trigger a new layout.
            animate.h0.setLayoutParams(marginLayoutParams);
        }
    }
}
