// Stand-in for the vendor device helper (library not served): a tablet is a screen of 600dp or more on its short side.
package com.jalrovik.device;

import android.content.Context;

public final class PadUtils {

    private PadUtils() {
    }

    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
