/*
 * Read-only layout inputs for popup placement: display frame, outsets, barrier direction, type and
 * whether the popup menu rule is enabled.
 */
package app.ui.popup;

import android.graphics.Rect;

public interface PopupLayoutInfo extends LocateBase {
    int getBarrierDirection();

    Rect getDisplayFrame();

    Rect getOutsets();

    boolean getPopupMenuRuleEnabled();

    int getType();
}
