/*
 * Self-reposting task that moves index d through the hint list c every 3000 ms. It hands the new
 * entry to b only while l0 is set.
 */
package app.searchview;

import com.garberex.appcompat.searchview.COUIHintAnimationLayout;

public class HintCycleRunnable implements Runnable {

    public final COUIHintAnimationLayout layout;

    public HintCycleRunnable(COUIHintAnimationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // An empty list returns before the modulo, which would divide by zero, and it does not
        // repost, so the cycle stops.
        if (layout.c.isEmpty()) {
            return;
        }
        // With 3 hints, d goes 0, 1, 2, 0 and so on, even while l0 is false.
        layout.d = (layout.d + 1) % layout.c.size();
        boolean cycling = layout.l0;
        if (cycling) {
            COUIHintAnimationLayout.b(layout, layout.c.get(layout.d));
        }
        layout.postDelayed(this, 3000);
    }
}
