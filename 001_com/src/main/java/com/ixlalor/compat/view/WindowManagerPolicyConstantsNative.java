/*
 * Publishes the three navigation bar modes as int codes plus their overlay package names, set once
 * in a static initializer.
 */
package com.ixlalor.compat.view;

import android.os.Build;

import d.c.d.a_2;

public class WindowManagerPolicyConstantsNative {
    public static int NAV_BAR_MODE_2BUTTON;
    public static String NAV_BAR_MODE_2BUTTON_OVERLAY;
    public static int NAV_BAR_MODE_3BUTTON;
    public static String NAV_BAR_MODE_3BUTTON_OVERLAY;
    public static int NAV_BAR_MODE_GESTURAL;
    public static String NAV_BAR_MODE_GESTURAL_OVERLAY;

    static {
        // Both branches are identical, so neither the SDK level nor a_2.a() changes any value.
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            NAV_BAR_MODE_3BUTTON_OVERLAY = "com.android.internal.systemui.navbar.threebutton";
            NAV_BAR_MODE_2BUTTON_OVERLAY = "com.android.internal.systemui.navbar.twobutton";
            NAV_BAR_MODE_GESTURAL_OVERLAY = "com.android.internal.systemui.navbar.gestural";
            // The codes are 0 for three-button, 1 for two-button and 2 for gestural, each paired
            // with the overlay string of the same name.
            NAV_BAR_MODE_2BUTTON = 1;
            NAV_BAR_MODE_3BUTTON = 0;
            NAV_BAR_MODE_GESTURAL = 2;
        } else {
            NAV_BAR_MODE_3BUTTON_OVERLAY = "com.android.internal.systemui.navbar.threebutton";
            NAV_BAR_MODE_2BUTTON_OVERLAY = "com.android.internal.systemui.navbar.twobutton";
            NAV_BAR_MODE_GESTURAL_OVERLAY = "com.android.internal.systemui.navbar.gestural";
            NAV_BAR_MODE_2BUTTON = 1;
            NAV_BAR_MODE_3BUTTON = 0;
            NAV_BAR_MODE_GESTURAL = 2;
        }
    }

}
