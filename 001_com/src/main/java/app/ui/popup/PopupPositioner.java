/*
 * LocateRule that sizes state.popupRect from popupWidth and popupHeight, then offsets it. In
 * anchor mode x follows the anchor and y maps the anchor top into the parent rect; otherwise the
 * popup sits beside the parent and switches sides near bounds.
 */
package app.ui.popup;

import android.graphics.Rect;

public class PopupPositioner implements LocateRule {

    public final PopupMenuLocator mLocator;

    public PopupPositioner(PopupMenuLocator menuLocator) {
        mLocator = menuLocator;
    }

    @Override
    public void locate(LocateState state) {
        state.popupRect.set(0, 0, mLocator.popupWidth, mLocator.popupHeight);
        int left;
        int top;
        if (mLocator.isAnchorMode()) {
            left = state.anchorRect.left;
        } else {
            if (mLocator.mirrored) {
                left = state.parentRect.right - mLocator.horizontalOffset;
                if (left + mLocator.popupWidth >= mLocator.bounds.right) {
                    left = state.parentRect.left + mLocator.horizontalOffset - mLocator.popupWidth;
                }
            } else {
                left = state.parentRect.left + mLocator.horizontalOffset - mLocator.popupWidth;
                // Example: parent left 300, horizontalOffset 20 and popupWidth 400 give left -80.
                // With bounds.left 0 that is at or past the edge, so left becomes parentRect.right
                // - 20.
                if (left <= mLocator.bounds.left) {
                    left = state.parentRect.right - mLocator.horizontalOffset;
                }
            }
        }
        if (mLocator.isAnchorMode()) {
            // Map the anchor's top into the parent rect, scaled by the height ratio
            int anchorOffset = mLocator.anchorRect.top - state.anchorRect.top;
            float scale;
            // A zero or negative anchor height uses scale 1, which avoids dividing by zero.
            if (state.anchorRect.height() > 0) {
                scale = state.parentRect.height() / (float) state.anchorRect.height();
            } else {
                scale = 1f;
            }
            // Example: locator anchor top 500, state anchor top 400, heights 200 and 400, parent
            // top 50. Offset is 100, scale 2, virtualTop 250; verticalOffset 10 then gives top
            // 240.
            int virtualTop = (int) ((anchorOffset * scale) + state.parentRect.top);
            top = virtualTop - mLocator.verticalOffset;
            // A popup that would reach bounds.bottom is moved up so that it ends exactly there.
            if (top + mLocator.popupHeight >= mLocator.bounds.bottom) {
                top = mLocator.bounds.bottom - mLocator.popupHeight;
            }
        } else {
            top = mLocator.anchorRect.top;
            if (top + mLocator.popupHeight >= mLocator.bounds.bottom) {
                top = mLocator.bounds.bottom - mLocator.popupHeight;
            }

        }

        state.popupRect.offset(left, top);
    }
}
