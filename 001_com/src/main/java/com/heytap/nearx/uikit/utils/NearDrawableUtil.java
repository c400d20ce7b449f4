package com.heytap.nearx.uikit.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints drawables of the kit.
 */
public final class NearDrawableUtil {

    private NearDrawableUtil() {
    }

    /**
     * Tints a mutated copy of the drawable with the colour and returns it; null stays null.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
