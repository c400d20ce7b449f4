/*
 * Animator update listener tied to the search bar's inner a_2 object. Kind 0 fades e0 and the c
 * drawable in as the value rises, the reverse of kind 0 in SearchBarAlphaUpdater. Any other kind
 * stores one minus the value in e1.
 */
package app.searchview;

import android.animation.ValueAnimator;

import com.garberex.appcompat.searchview.COUISearchBar;

import java.util.Objects;

public final class SearchBarAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final COUISearchBar.a_2 owner;

    public SearchBarAnimationUpdater(COUISearchBar.a_2 owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0:
                COUISearchBar.a_2 owner = this.owner;
                Objects.requireNonNull(owner);
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // For l1 0 only e0's alpha follows the value. For l1 1, c.fraction follows it too,
                // and invalidateSelf makes the drawable redraw with the new fraction. Other l1
                // values are ignored.
                if (owner.this$0.l1 == 0) {
                    owner.this$0.e0.setAlpha(floatValue);
                    return;
                } else if (owner.this$0.l1 == 1) {
                    owner.this$0.c.fraction = floatValue;
                    owner.this$0.c.invalidateSelf();
                    owner.this$0.e0.setAlpha(floatValue);
                    return;
                } else {
                    return;
                }
            default:
                COUISearchBar.a_2 host = this.owner;
                Objects.requireNonNull(host);
                float floatValue_2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Only l1 0 updates e1, so a value of 0.3 stores 0.7.
                if (host.this$0.l1 == 0) {
                    host.this$0.e1 = 1.0f - floatValue_2;
                    return;
                }
                return;
        }
    }
}
