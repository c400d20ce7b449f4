/*
 * Each test builds a PopupMenuLocator with available bounds of 0,0 to 1000,2000 and a given main
 * menu size. It then applies one locate rule to a LocateState and checks the resulting menuBounds.
 * The horizontal centering rule, the vertical placement rule and the clamping rule are each tested
 * alone, so each assertion reflects a single rule's arithmetic.
 */
package app.ui.popup;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuLocateRulesTest {

    private PopupMenuLocator locator(int menuWidth, int menuHeight) {
        PopupMenuLocator locator = new PopupMenuLocator();
        locator.availableBounds.set(0, 0, 1000, 2000);
        locator.mainMenuWidth = menuWidth;
        locator.mainMenuHeight = menuHeight;
        return locator;
    }

    @Test
    public void centersOnAnchorAndKeepsInsideAvailableWidth() {
        PopupMenuLocator locator = locator(300, 400);
        LocateState state = new LocateState();
        state.anchorBounds.set(80, 100, 120, 140);
        new CenterXLocateRule(locator).locate(state);
        // Worked example: the anchor's centre x is 100, so a 300-wide menu would start at -50; it
        // is kept inside the bounds at 0..300, while top and bottom stay 0.
        assertEquals(new Rect(0, 0, 300, 0), state.menuBounds);

        state.anchorBounds.set(480, 100, 520, 140);
        new CenterXLocateRule(locator).locate(state);
        // The anchor's centre x is 500, and 500 minus half of 300 gives a left edge of 350, which
        // already fits.
        assertEquals(350, state.menuBounds.left);
    }

    @Test
    public void placesBelowAnchorUnlessAboveIsPreferredAndFits() {
        PopupMenuLocator locator = locator(300, 600);
        LocateState state = new LocateState();
        state.anchorBounds.set(0, 100, 50, 200);
        new MainMenuYLocateRule(locator).locate(state);
        // Below the anchor, the top is the anchor's bottom, 200, and the bottom is 200 + 600 =
        // 800.
        assertEquals(200, state.menuBounds.top);
        assertEquals(800, state.menuBounds.bottom);

        locator.preferAbove = true;
        state.anchorBounds.set(0, 1500, 50, 1600);
        new MainMenuYLocateRule(locator).locate(state);
        // Preferring above with room to spare: the anchor's top 1500 minus the menu height 600
        // gives 900.
        assertEquals(900, state.menuBounds.top);
    }

    @Test
    public void clampRuleShiftsByOffsetsButStaysInside() {
        PopupMenuLocator locator = locator(300, 400);
        locator.offsetX = 900;
        locator.offsetY = -50;
        LocateState state = new LocateState();
        state.menuBounds.set(100, 20, 400, 420);
        new BoundsClampRule(locator).locate(state);
        // Worked example: the left edge 100 + 900 = 1000 would push the right edge to 1300, so the
        // menu is shifted back to 700..1000; the top 20 - 50 = -30 is raised to 0, giving a bottom
        // of 400.
        assertEquals(new Rect(700, 0, 1000, 400), state.menuBounds);
        // The state keeps the full requested offset even though the bounds were clamped.
        assertEquals(900, state.offsetX);
    }
}
