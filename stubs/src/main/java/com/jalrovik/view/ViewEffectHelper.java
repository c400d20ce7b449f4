// Stand-in for the vendor UI library's press-effect helper (library not served): the press effect is left out.
package com.jalrovik.view;

import android.view.View;

public final class ViewEffectHelper {

    private ViewEffectHelper() {
    }

    public static void apply(View view) {
    }
}
