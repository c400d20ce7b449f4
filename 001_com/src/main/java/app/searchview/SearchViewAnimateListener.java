/*
 * Animator listener that calls m() on the COUISearchViewAnimate when an animation ends or is
 * cancelled, and ignores start and repeat.
 */
package app.searchview;

import android.animation.Animator;

import com.garberex.appcompat.searchview.COUISearchViewAnimate;

public class SearchViewAnimateListener implements Animator.AnimatorListener {
    public final COUISearchViewAnimate animate;

    public SearchViewAnimateListener(COUISearchViewAnimate animate) {
        this.animate = animate;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Android calls onAnimationEnd after onAnimationCancel, so a cancelled animation calls m()
        // twice and m() has to tolerate that.
        animate.m();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animate.m();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
