package com.jalrovik.fontscale;

/**
 * Caps a text size at a font-scale level, so that a large system font grows the text only up to
 * that level's scale.
 */
public final class FontScaleUtil {

    private static final float[] LEVEL_SCALES = {0.9f, 1.0f, 1.1f, 1.25f, 1.45f};

    private FontScaleUtil() {
    }

    /** textSize already holds fontScale; level 1..5 picks the largest scale the text may follow. */
    public static float getScaledTextSize(float textSize, float fontScale, int level) {
        float maxScale = LEVEL_SCALES[Math.max(1, Math.min(level, LEVEL_SCALES.length)) - 1];
        if (fontScale <= maxScale || fontScale <= 0) {
            return textSize;
        }
        return textSize / fontScale * maxScale;
    }
}
