/*
 * Places the main menu horizontally. It starts centered on the main menu's anchor, taken from the
 * locator's mainMenuState rather than from the state passed in. It then clamps into
 * availableBounds and writes left and right into the passed state's menuBounds. With DEBUG on it
 * logs the anchor, the width, the area and the resulting x.
 */
package app.ui.popup;

import android.graphics.Rect;
import android.util.Log;

public class MainMenuXLocateRule implements LocateRule {
    public final PopupMenuLocator locator;

    public MainMenuXLocateRule(PopupMenuLocator popupMenuLocator) {
        this.locator = popupMenuLocator;
    }

    @Override
    public void locate(LocateState locateState) {
        int centerX = this.locator.mainMenuState.anchorBounds.centerX();
        PopupMenuLocator popupMenuLocator = this.locator;
        int startX = centerX - (popupMenuLocator.mainMenuWidth / 2);
        Rect rect = popupMenuLocator.availableBounds;
        int left = rect.left;
        // Example with an area of 0..1000 and a width of 300: an anchor center of 100 gives a
        // start of -50, which is raised to 0. An anchor center of 950 gives a right end of 1100,
        // so x becomes 700.
        int x = startX < left ? rect.left : startX;
        int end = x + popupMenuLocator.mainMenuWidth;
        int right = rect.right;
        if (end > right) {
            x = right - this.locator.mainMenuWidth;
        }
        // Wider than the available bounds: center it there instead
        if (x < left) {
            x = rect.centerX() - (this.locator.mainMenuWidth / 2);
        }
        if (PopupMenuLocator.DEBUG) {
            StringBuilder message = android.support.v4.media.StringBuilderOutlines.newBuilder("mMainMenuLocateXRule mAnchor [left ");
            message.append(this.locator.mainMenuState.anchorBounds.left);
            message.append(" top ");
            message.append(this.locator.mainMenuState.anchorBounds.top);
            message.append(" right ");
            message.append(this.locator.mainMenuState.anchorBounds.right);
            message.append(" bottom ");
            message.append(this.locator.mainMenuState.anchorBounds.bottom);
            message.append("] mMainMenuWidth ");
            message.append(this.locator.mainMenuWidth);
            message.append(" mAvailableBounds [left ");
            message.append(this.locator.availableBounds.left);
            message.append(" top ");
            message.append(this.locator.availableBounds.top);
            message.append(" right ");
            message.append(this.locator.availableBounds.right);
            message.append(" bottom ");
            message.append(this.locator.availableBounds.bottom);
            message.append("] result x = ");
            message.append(x);
            Log.d("PopupMenuLocateHelper", message.toString());
        }
        Rect menuBounds = locateState.menuBounds;
        menuBounds.set(x, menuBounds.top, this.locator.mainMenuWidth + x, menuBounds.bottom);
    }
}
