/*
 * Centers the menu vertically on the anchor using mainMenuHeight and clamps it into
 * availableBounds when it fits. Only the top and bottom of menuBounds change, so left and right
 * come from whatever set them before.
 */
package app.ui.popup;

import android.graphics.Rect;

public class CenterYLocateRule implements LocateRule {
    public final PopupMenuLocator locator;

    public CenterYLocateRule(PopupMenuLocator popupMenuLocator) {
        this.locator = popupMenuLocator;
    }

    @Override
    public void locate(LocateState locateState) {
        int centerY = locateState.anchorBounds.centerY();
        PopupMenuLocator popupMenuLocator = this.locator;
        int menuHeight = popupMenuLocator.mainMenuHeight;
        int y = centerY - (menuHeight / 2);
        Rect rect = popupMenuLocator.availableBounds;
        // Clamp only when the menu fits into the available height
        if (rect.bottom - rect.top >= menuHeight) {
            int max = Math.max(y, rect.top);
            PopupMenuLocator popupMenuLocator2 = this.locator;
            y = Math.min(max, popupMenuLocator2.availableBounds.bottom - popupMenuLocator2.mainMenuHeight);
        }
        Rect menuBounds = locateState.menuBounds;
        menuBounds.set(menuBounds.left, y, menuBounds.right, this.locator.mainMenuHeight + y);
    }
}
