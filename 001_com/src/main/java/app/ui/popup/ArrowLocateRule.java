/*
 * Computes scaleBounds, the rectangle a scale animation starts from, using the menuBounds already
 * in the LocateState. With scaling off it copies menuBounds unchanged. With scaling on it shrinks
 * the menu by scaleOffset in width and proportionally in height, shifts it horizontally toward the
 * anchor's side, and lifts it if needed so one item row plus bottomMargin still fits.
 */
package app.ui.popup;

import android.graphics.Rect;

public class ArrowLocateRule implements LocateRule {
    public final PopupMenuLocator locator;

    public ArrowLocateRule(PopupMenuLocator popupMenuLocator) {
        this.locator = popupMenuLocator;
    }

    @Override
    public void locate(LocateState locateState) {
        boolean scaleEnabled = this.locator.isScaleAnimationEnabled();
        int offsetX = 0;
        if (scaleEnabled) {
            // Shrink the menu bounds while keeping their aspect ratio
            int height = (int) (((float) this.locator.scaleOffset / locateState.menuBounds.width()) * locateState.menuBounds.height());
            Rect scaleBounds = locateState.scaleBounds;
            Rect menuBounds = locateState.menuBounds;
            scaleBounds.set(menuBounds.left, menuBounds.top, menuBounds.right - this.locator.scaleOffset, menuBounds.bottom - height);
            int centerX = locateState.anchorBounds.centerX();
            int menuCenterX = locateState.menuBounds.centerX();
            // Move toward the side of the anchor
            if (centerX < menuCenterX - 1) {
                offsetX = 0;
            } else if (centerX <= menuCenterX + 1) {
                offsetX = this.locator.scaleOffset / 2;
            } else {
                PopupMenuLocator popupMenuLocator = this.locator;
                offsetX = popupMenuLocator.scaleOffset;
            }
            int top = locateState.menuBounds.top;
            PopupMenuLocator popupMenuLocator2 = this.locator;
            int offsetY = 0;
            // When the menu top plus one item row plus the bottom margin reaches
            // availableBounds.bottom, offsetY becomes negative and lifts the rect back inside.
            if (popupMenuLocator2.itemHeight + top + popupMenuLocator2.bottomMargin >= popupMenuLocator2.availableBounds.bottom) {
                offsetY = popupMenuLocator2.availableBounds.bottom - popupMenuLocator2.bottomMargin - popupMenuLocator2.itemHeight - top;
            }
            locateState.scaleBounds.offset(offsetX, offsetY);
            return;
        }
        locateState.scaleBounds.set(locateState.menuBounds);
    }
}
