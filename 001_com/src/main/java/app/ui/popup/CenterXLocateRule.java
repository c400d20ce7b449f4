/*
 * Centers the menu horizontally on the anchor using mainMenuWidth and clamps it into
 * availableBounds when it fits there. Only the left and right edges of menuBounds change.
 */
package app.ui.popup;

import android.graphics.Rect;

public class CenterXLocateRule implements LocateRule {
    public final PopupMenuLocator locator;

    public CenterXLocateRule(PopupMenuLocator locator) {
        this.locator = locator;
    }

    @Override
    public void locate(LocateState locateState) {
        int centerX = locateState.anchorBounds.centerX();
        PopupMenuLocator popupMenuLocator = this.locator;
        int menuWidth = popupMenuLocator.mainMenuWidth;
        int x = centerX - (menuWidth / 2);
        Rect rect = popupMenuLocator.availableBounds;
        // Clamp only when the menu fits into the available width
        if (rect.right - rect.left >= menuWidth) {
            int max = Math.max(x, rect.left);
            PopupMenuLocator popupMenuLocator2 = this.locator;
            x = Math.min(max, popupMenuLocator2.availableBounds.right - popupMenuLocator2.mainMenuWidth);
        }
        Rect menuBounds = locateState.menuBounds;
        menuBounds.set(x, menuBounds.top, this.locator.mainMenuWidth + x, menuBounds.bottom);
    }
}
