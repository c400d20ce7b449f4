/*
 * Runnable that carries a view and x, y coordinates for AnchorClickHelper; when run, it calls
 * anchor.k(view, x, y) only if the helper's mClickAnchorToDismiss flag is set.
 */
package app.ui.popup;

import android.view.View;

public final class DeferredViewUpdater implements Runnable {
    public final AnchorClickHelper.AnchorClickListener owner;
    public final View v;
    public final int x;
    public final int y;

    public DeferredViewUpdater(AnchorClickHelper.AnchorClickListener owner, View v, int x, int y) {
        this.owner = owner;
        this.v = v;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        AnchorClickHelper.AnchorClickListener anchorClickListener = this.owner;
        View view = this.v;
        int i = this.x;
        int i2 = this.y;
        AnchorClickHelper anchorClickHelper = anchorClickListener.this$0;
        // The flag is read when run executes, not when the runnable is built, so a change made in
        // between takes effect.
        if (anchorClickHelper.mClickAnchorToDismiss) {
            anchorClickHelper.anchor.k(view, i, i2);
        }
    }
}
