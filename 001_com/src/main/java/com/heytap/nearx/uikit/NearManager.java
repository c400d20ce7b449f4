package com.heytap.nearx.uikit;

import android.content.Context;

/**
 * Starts the widget kit for the app: the theme its widgets are styled with.
 */
public final class NearManager {

    private NearManager() {
    }

    public static void init(Context context, int theme) {
        context.setTheme(theme);
    }
}
