/*
 * Returns a string resource as styled text, keeping spans that getString would drop.
 */
package com.platform.usercenter.tools;

import android.content.Context;

/**
 * Resource text for dialog buttons.
 */
public final class DensityUtil2 {

    private DensityUtil2() {
    }

    public static CharSequence getText(Context context, int resId) {
        return context.getText(resId);
    }
}
