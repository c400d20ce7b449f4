/*
 * Animator listener for a COUIHintAnimationLayout. At the start it puts the text c0 into the view
 * returned by a(layout) and shows it. At the end it records that view in y_3 and runs any pending
 * c() request.
 */
package app.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garberex.appcompat.searchview.COUIHintAnimationLayout;

public class HintAnimatorListener extends AnimatorListenerAdapter {

    public final COUIHintAnimationLayout layout;

    public HintAnimatorListener(COUIHintAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Storing the animated view in y_3 makes it the one the text watcher later fills with c0
        // when the field is emptied.
        layout.y_3 = COUIHintAnimationLayout.a(layout);
        // n0 is a one-shot request: c() runs at the end of this animation and the flag is cleared
        // so later ends skip it.
        if (layout.n0) {
            layout.c();
            layout.n0 = false;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        COUIHintAnimationLayout.a(layout).setText(layout.c0);
        COUIHintAnimationLayout.a(layout).setVisibility(View.VISIBLE);
    }
}
