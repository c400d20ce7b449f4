// Stand-in for the vendor UI library's margin helper (library not served). side: 0 left, 1 top, 2 right, 3 bottom.
package com.jalrovik.ui;

import android.view.View;
import android.view.ViewGroup;

public final class ViewMarginUtil {

    private ViewMarginUtil() {
    }

    public static void setMargin(View view, int side, int px) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (side == 0) {
            params.leftMargin = px;
        } else if (side == 1) {
            params.topMargin = px;
        } else if (side == 2) {
            params.rightMargin = px;
        } else if (side == 3) {
            params.bottomMargin = px;
        }
        view.setLayoutParams(params);
    }
}
