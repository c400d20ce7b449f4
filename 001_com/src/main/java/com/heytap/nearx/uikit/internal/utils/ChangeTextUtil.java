package com.heytap.nearx.uikit.internal.utils;

import android.util.TypedValue;
import android.widget.TextView;

/**
 * Keeps a text from growing past a font-scale level when the user picks a large system font.
 */
public final class ChangeTextUtil {

    private static final float[] LEVEL_SCALES = {0.9f, 1.0f, 1.1f, 1.25f, 1.45f};

    private ChangeTextUtil() {
    }

    /** Level 1..5: the largest font scale the text may follow. */
    public static void adaptFontSize(TextView textView, int level) {
        if (textView == null) {
            return;
        }
        float fontScale = textView.getResources().getConfiguration().fontScale;
        float maxScale = LEVEL_SCALES[Math.max(1, Math.min(level, LEVEL_SCALES.length)) - 1];
        if (fontScale > maxScale) {
            float size = textView.getTextSize() / fontScale * maxScale;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
