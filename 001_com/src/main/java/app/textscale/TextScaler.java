/*
 * Resizes a TextView's text by the system font scale only when scaleLimit is above zero.
 */
package app.textscale;

import android.widget.TextView;

import com.jalrovik.fontscale.FontScaleUtil;

public class TextScaler {
    /**
     * 自适应大小
     * 字体缩放的次数，为0时不会缩放字体的大小
     */
    public int scaleLimit = 0;


    public TextScaler() {
    }

    public final void applyTextSize(TextView textView, float currentTextSize) {
        //字体需要缩放时
        if (scaleLimit > 0) {
            float curFontScale = textView.getContext().getResources().getConfiguration().fontScale;
            // The new size comes from the base size, the configuration's fontScale and scaleLimit.
            float fontSize = FontScaleUtil.getScaledTextSize(currentTextSize, curFontScale, scaleLimit);
            textView.getPaint().setTextSize(fontSize);
            // The size is set on the paint directly, so invalidate is needed to redraw with it.
            textView.invalidate();
        }
    }
}
