/*
 * Barrier strip along the right screen edge, with direction 2 and type 2.
 */
package app.ui.popup;

import android.graphics.Rect;

public class RightBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;
    public final Rect frame = new Rect();

    public RightBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public Rect getDisplayFrame() {
        // The strip is as wide as the larger of margin and padding.right: right 1080, margin 24
        // and padding 40 give left 1040. The frame is reused on every call.
        int minWidth = Math.max(owner.margins.margin(), owner.padding.right);
        frame.set(owner.displayFrame.right - minWidth, 0,
                owner.displayFrame.right, Math.abs(owner.displayFrame.height()));
        return frame;
    }

    @Override
    public Rect getOutsets() {
        return PopupMenuLocator.ZERO_OUTSETS;
    }

    @Override
    public int getBarrierDirection() {
        return 2;
    }

    @Override
    public int getType() {
        return 2;
    }
}
