/*
 * Sets a TextView's paint text size from a size in sp, the configured font scale and the cap
 * maxFontScale, using FontScaleUtil.
 */
package app.base.text;

import android.widget.TextView;

public class FontScaleTextSizer {

    public int maxFontScale = 0;

    public final void applyScaledTextSize(TextView textView, float originalSizeInSp) {
        // While maxFontScale stays at its default 0, or below it, the call changes nothing.
        if (maxFontScale > 0) {
            float currentFontScale = textView.getContext().getResources().getConfiguration().fontScale;
            float scaledTextSize = com.jalrovik.fontscale.FontScaleUtil.getScaledTextSize(originalSizeInSp, currentFontScale, maxFontScale);
            textView.getPaint().setTextSize(scaledTextSize);
            textView.invalidate();
        }
    }
}
