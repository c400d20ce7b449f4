/*
 * Applies the locator's offsetX and offsetY to menuBounds and also copies them into the
 * LocateState. It then clamps the moved menu so it stays within availableBounds while keeping its
 * width and height.
 */
package app.ui.popup;

import android.graphics.Rect;

public final class BoundsClampRule implements LocateRule {
    public final PopupMenuLocator locator;

    @Override
    public final void locate(LocateState locateState) {
        PopupMenuLocator popupMenuLocator = this.locator;
        int offsetX = popupMenuLocator.offsetX;
        locateState.offsetX = offsetX;
        int offsetY = popupMenuLocator.offsetY;
        locateState.offsetY = offsetY;
        // Shift by the offsets, then keep the menu inside the available bounds
        Rect availableBounds = popupMenuLocator.availableBounds;
        int left = locateState.menuBounds.left;
        // The lower bound is applied first and the upper bound second, so a menu wider than the
        // area ends up past the left edge. For an area of 0..100 and a menu 120 wide, x = -20.
        int max = Math.max(offsetX + left, availableBounds.left);
        PopupMenuLocator popupMenuLocator2 = this.locator;
        Rect availableBounds2 = popupMenuLocator2.availableBounds;
        int right = locateState.menuBounds.right;
        int x = Math.min(max, availableBounds2.right - (right - left));
        Rect availableBounds3 = popupMenuLocator2.availableBounds;
        int top = locateState.menuBounds.top;
        PopupMenuLocator popupMenuLocator3 = this.locator;
        int shiftY = popupMenuLocator3.offsetY;
        // The same clamp is applied vertically. With an area from top 50 to bottom 500, a 100-tall
        // menu at top 450 and offsetY 0, y = min(max(50, 450), 400) = 400.
        int y = Math.min(Math.max(availableBounds3.top, top + shiftY), popupMenuLocator3.availableBounds.bottom - (locateState.menuBounds.bottom - top));
        Rect menuBounds = locateState.menuBounds;
        menuBounds.set(x, y, menuBounds.width() + x, locateState.menuBounds.height() + y);
    }

    public BoundsClampRule(PopupMenuLocator popupMenuLocator) {
        this.locator = popupMenuLocator;
    }
}
