/*
 * Barrier whose frame is the owner's contentFrame, returned by reference, with ZERO_OUTSETS, no
 * direction (-1) and type 1, the same type OutsetsContentBarrier reports.
 */
package app.ui.popup;

import android.graphics.Rect;

public class ContentBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;

    public ContentBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        return owner.contentFrame;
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
        return 1;
    }
}
