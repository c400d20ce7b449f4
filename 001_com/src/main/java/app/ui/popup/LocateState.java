package app.ui.popup;

import android.graphics.Rect;

/**
 * The bounds that the locate rules read and change for one menu.
 */
public class LocateState {
    public final Rect anchorBounds = new Rect();
    public final Rect menuBounds = new Rect();
    public final Rect scaleBounds = new Rect();
    public final Rect anchorRect = new Rect();
    public final Rect parentRect = new Rect();
    public final Rect popupRect = new Rect();
    public int offsetX;
    public int offsetY;

    /**
     * Copies the anchor's bounds into the given rect.
     */
    public void getAnchorBounds(Rect out) {
        out.set(anchorBounds);
    }
}
