package app.ui.popup;

import android.graphics.Rect;

public class BottomBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;
    public final Rect frame = new Rect();
    public final Rect outsets;

    public BottomBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
        // The outsets are fixed from insetTop at construction, so later changes to insetTop are
        // not reflected.
        outsets = new Rect(0, owner.insetTop, 0, 0);
    }

    @Override
    public Rect getDisplayFrame() {
        // The top works out to bottom minus padding.bottom. Example: bottom 2400 and padding 120 give an offset
        // of 2280 and a top of 2280.
        int offset = owner.displayFrame.bottom - owner.padding.bottom;
        frame.set(0, offset,
                Math.abs(owner.displayFrame.width()), owner.displayFrame.bottom);
        return frame;
    }

    @Override
    public Rect getOutsets() {
        return outsets;
    }

    @Override
    public int getBarrierDirection() {
        return 3;
    }

    @Override
    public int getType() {
        return 2;
    }
}
