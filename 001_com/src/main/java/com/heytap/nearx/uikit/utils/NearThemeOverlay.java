package com.heytap.nearx.uikit.utils;

import android.content.Context;

/**
 * Applies the kit's theme overlays to a screen's context before it inflates views. The app's
 * themes declare every attribute the kit reads, so it registers no overlay and the theme stays as
 * declared.
 */
public class NearThemeOverlay {
    private static final NearThemeOverlay INSTANCE = new NearThemeOverlay();

    public static NearThemeOverlay getInstance() {
        return INSTANCE;
    }

    public void applyThemeOverlays(Context context) {
    }
}
