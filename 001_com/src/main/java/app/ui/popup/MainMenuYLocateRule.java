/*
 * Places the main menu vertically above or below its anchor. It tries the side given by
 * preferAbove first and the other side second. Whichever side fits writes resultY, the menu top,
 * which then sets the top and bottom of menuBounds. If neither side has room, resultY stays at
 * availableBounds.top.
 */
package app.ui.popup;

import android.graphics.Rect;

public class MainMenuYLocateRule implements LocateRule {
    public final PopupMenuLocator locator;
    /**
     * Scratch result shared by locate and the two place helpers. It is reset to the area top at
     * the start of each locate.
     */
    public int resultY;

    public MainMenuYLocateRule(PopupMenuLocator popupMenuLocator) {
        this.locator = popupMenuLocator;
        this.resultY = 0;
    }

    /**
     * The menu fits above when the space between the area top and the anchor top is at least
     * mainMenuHeight. Its bottom then touches the anchor top.
     */
    public final boolean placeAbove(int anchorTop) {
        if (anchorTop - this.locator.availableBounds.top >= this.locator.mainMenuHeight) {
            this.resultY = anchorTop - this.locator.mainMenuHeight;
            return true;
        }
        return false;
    }

    /**
     * The menu fits below when the space from the anchor bottom to the area bottom is at least
     * mainMenuHeight. Its top is then the anchor bottom.
     */
    public final boolean placeBelow(int anchorBottom) {
        if (this.locator.availableBounds.bottom - anchorBottom >= this.locator.mainMenuHeight) {
            this.resultY = anchorBottom;
            return true;
        }
        return false;
    }

    @Override
    public void locate(LocateState locateState) {
        Rect rect = new Rect();
        locateState.getAnchorBounds(rect);
        this.resultY = this.locator.availableBounds.top;
        // The anchor edges are clamped to the area, so an anchor partly outside it still gives a
        // usable edge.
        int max = Math.max(rect.bottom, this.locator.availableBounds.top);
        int min = Math.min(rect.top, this.locator.availableBounds.bottom);
        // Try the preferred side first, then fall back to the other one
        if (this.locator.preferAbove) {
            // Example with an area of 0..1000, a height of 400, an anchor spanning 300..350 and
            // preferAbove set: the 300 px of space above fails, the 650 px below fits, so y = 350.
            if (!placeAbove(min)) {
                placeBelow(max);
            }
        } else if (!placeBelow(max)) {
            placeAbove(min);
        }
        if (PopupMenuLocator.DEBUG) {
            StringBuilder message = android.support.v4.media.StringBuilderOutlines.newBuilder("mMainMenuLocateYRule anchorBounds [left ");
            message.append(rect.left);
            message.append(" top ");
            message.append(rect.top);
            message.append(" right ");
            message.append(rect.right);
            message.append(" bottom ");
            message.append(rect.bottom);
            message.append("] mMainMenuHeight ");
            message.append(this.locator.mainMenuHeight);
            message.append(" mAvailableBounds [left ");
            message.append(this.locator.availableBounds.left);
            message.append(" top ");
            message.append(this.locator.availableBounds.top);
            message.append(" right ");
            message.append(this.locator.availableBounds.right);
            message.append(" bottom ");
            message.append(this.locator.availableBounds.bottom);
            message.append("] result y = ");
            android.support.v4.media.ViewModelLogOutlines.appendFloatAndLogInfo(message, this.resultY, "PopupMenuLocateHelper");
        }
        Rect menuBounds = locateState.menuBounds;
        int left = menuBounds.left;
        int y = this.resultY;
        menuBounds.set(left, y, menuBounds.right, this.locator.mainMenuHeight + y);
    }
}
