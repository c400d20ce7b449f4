// Stand-in for the vendor UI library's view helper (library not served): scrolling is switched through nested scrolling.
package com.jalrovik.ui;

import android.view.View;

public final class UiUtils {

    private UiUtils() {
    }

    public static void setScrollEnabled(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
