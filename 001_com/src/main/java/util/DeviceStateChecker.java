package util;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/**
 * Reads device states that change how a screen reacts to touches.
 */
public final class DeviceStateChecker {

    private DeviceStateChecker() {
    }

    /** True while a screen reader explores by touch, so touch points don't match what is clicked. */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
