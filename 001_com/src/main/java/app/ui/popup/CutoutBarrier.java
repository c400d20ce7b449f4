/*
 * Turns the display cutout held by PopupMenuLocator into a barrier along the screen edge that the
 * cutout touches. Both methods test each bounding rect for the edges in the same order: top,
 * bottom, left, right. The direction codes match TopBarrier, BottomBarrier, LeftBarrier and
 * RightBarrier (1, 3, 0, 2).
 */
package app.ui.popup;

import android.graphics.Rect;
import android.view.DisplayCutout;

public class CutoutBarrier extends PopupMenuLocator.Barrier {

    public final PopupMenuLocator owner;

    public final Rect frame = new Rect();

    public CutoutBarrier(PopupMenuLocator arg) {
        super(null);
        owner = arg;
    }

    @Override
    public int getBarrierDirection() {
        // No cutout gives -1, the value that barriers with no direction return.
        if (owner.cutout == null) {
            return -1;
        }
        // The first rect that matches any edge decides; if no rect matches, the result falls back
        // to 1.
        for (Rect rect : owner.cutout.getBoundingRects()) {
            if (rect.top == 0) {
                return 1;
            }
            if (rect.bottom == owner.padding.bottom) {
                return 3;
            }

            if (rect.left == 0) {
                return 0;
            }
            if (rect.right == owner.padding.right) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public Rect getDisplayFrame() {
        DisplayCutout cutout = owner.cutout;
        if (cutout == null) {
            // With no cutout, the reused frame is returned unchanged: it holds what an earlier
            // call set, or is empty if never set.
            return frame;
        }
        // Each matching rect overwrites frame, so the last match wins; e.g. a rect with top 0 and
        // bottom 80, with padding.top 10, gives frame (0, 0, width, 90).
        for (Rect rect : cutout.getBoundingRects()) {
            if (rect.top == 0) { // 上边顶边
                frame.set(0, 0, owner.displayFrame.width(), owner.padding.top + rect.bottom);
            } else if (rect.bottom == owner.padding.bottom) { // 下边顶边
                frame.set(0, rect.top, Math.abs(owner.displayFrame.width()), owner.displayFrame.bottom);
            } else if (rect.left == 0) { // 左边顶边
                frame.set(0, 0, rect.right, Math.abs(owner.displayFrame.height()));
            } else if (rect.right == owner.padding.right) { // 右边顶边
                frame.set(rect.left, 0, owner.displayFrame.right, Math.abs(owner.displayFrame.height()));
            }
        }
        return frame;
    }

    @Override
    public Rect getOutsets() {
        return PopupMenuLocator.ZERO_OUTSETS;
    }

    @Override
    public int getType() {
        return 2;
    }
}
