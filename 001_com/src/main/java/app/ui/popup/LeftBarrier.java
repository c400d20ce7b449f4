/*
 * Barrier strip along the left screen edge, with direction 0 and type 2.
 */
package app.ui.popup;

import android.graphics.Rect;

public class LeftBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;
    public final Rect frame = new Rect();

    public LeftBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        // Width is the larger of the margin and padding.left: margin 24 and padding 0 give a strip
        // 24 wide. The frame is reused and reset on every call.
        frame.set(0, 0, Math.max(owner.margins.margin(), owner.padding.left), Math.abs(owner.displayFrame.height()));
        return frame;
    }

    @Override
    public Rect getOutsets() {
        return PopupMenuLocator.ZERO_OUTSETS;
    }

    @Override
    public int getBarrierDirection() {
        return 0;
    }

    @Override
    public int getType() {
        return 2;
    }
}
