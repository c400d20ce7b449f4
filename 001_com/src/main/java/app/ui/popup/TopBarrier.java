/*
 * Barrier strip along the top screen edge, with direction 1 and type 2.
 */
package app.ui.popup;

import android.graphics.Rect;

public class TopBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;
    public final Rect frame = new Rect();

    public TopBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        // Height is padding.top plus barrierOffset: 100 and 20 give a strip 120 high. Width is the
        // absolute display width, and the frame is reused on every call.
        frame.set(0, 0, Math.abs(owner.displayFrame.width()), owner.padding.top + owner.barrierOffset);
        return frame;
    }

    @Override
    public Rect getOutsets() {
        return PopupMenuLocator.ZERO_OUTSETS;
    }

    @Override
    public int getBarrierDirection() {
        return 1;
    }

    @Override
    public int getType() {
        return 2;
    }
}
