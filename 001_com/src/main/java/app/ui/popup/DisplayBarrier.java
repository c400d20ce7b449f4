/*
 * Barrier covering the owner's whole displayFrame, returned by reference, with ZERO_OUTSETS, no
 * direction (-1) and type 0, a type no other barrier here reports.
 */
package app.ui.popup;

import android.graphics.Rect;

public class DisplayBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;

    public DisplayBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        return owner.displayFrame;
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
        return 0;
    }
}
