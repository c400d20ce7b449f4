// Stand-in for the vendor UI library's bottom sheet dialog under its shrunk name (library not served): COUIBottomSheetDialog with the prefer-width fields D1/E1 and O() to drop them.
package com.garberex.appcompat.panel;

import android.content.Context;

public class a_2 extends COUIBottomSheetDialog {

    public int D1 = -1;
    public int E1 = -1;

    public a_2(Context context, int theme) {
        super(context, theme);
    }

    /** Drops the preferred width. */
    public void O() {
        delPreferWidth();
    }
}
