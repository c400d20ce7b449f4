package com.platform.usercenter.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Typefaces of the usercenter texts.
 */
public class FontUtils {

    /**
     * Sets the sans-serif medium face (bold look) or the plain sans-serif face.
     */
    public static void setSansTypeface(TextView textView, boolean medium) {
        if (textView == null) {
            return;
        }
        textView.setTypeface(Typeface.create(medium ? "sans-serif-medium" : "sans-serif", Typeface.NORMAL));
    }
}
