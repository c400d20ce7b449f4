/*
 * Barrier whose frame is the owner's anchorRect itself, so it follows any change to that rect; it
 * has ZERO_OUTSETS, no direction (-1) and type 3, which only this barrier reports.
 */
package app.ui.popup;

import android.graphics.Rect;

public class FrameBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;

    public FrameBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        return owner.anchorRect;
    }

    @Override
    public Rect getOutsets() {
        return PopupMenuLocator.ZERO_OUTSETS;
    }

    @Override
    public int getBarrierDirection() {
        return -1;
    }

    @Override
    public int getType() {
        return 3;
    }
}
