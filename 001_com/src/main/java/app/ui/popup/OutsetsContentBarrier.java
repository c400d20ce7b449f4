/*
 * Same frame, direction and type as ContentBarrier (the owner's contentFrame, -1 and type 1), but
 * it reports DEFAULT_OUTSETS instead of ZERO_OUTSETS.
 */
package app.ui.popup;

import android.graphics.Rect;

public class OutsetsContentBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;

    public OutsetsContentBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        return owner.contentFrame;
    }

    @Override
    public Rect getOutsets() {
        return PopupMenuLocator.DEFAULT_OUTSETS;
    }

    @Override
    public int getBarrierDirection() {
        return -1;
    }

    @Override
    public int getType() {
        return 1;
    }
}
