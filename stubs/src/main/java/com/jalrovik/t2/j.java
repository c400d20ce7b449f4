// Stand-in for the vendor UI library's margin helper (library not served): b sets one side's
// margin (side: 0 left, 1 top, 2 right, 3 bottom, as com.jalrovik.ui.ViewMarginUtil), c sets all four.
package com.jalrovik.t2;

import android.view.View;

import com.jalrovik.ui.ViewMarginUtil;

public final class j {

    private j() {
    }

    public static void b(View view, int side, int px) {
        ViewMarginUtil.setMargin(view, side, px);
    }

    /** margins: left, top, right, bottom. */
    public static void c(View view, int[] margins) {
        for (int side = 0; side < 4 && side < margins.length; side++) {
            ViewMarginUtil.setMargin(view, side, margins[side]);
        }
    }
}
