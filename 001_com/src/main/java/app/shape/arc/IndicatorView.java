package app.shape.arc;

import android.annotation.SuppressLint;
import android.graphics.Canvas;

import b8.g_2;
import b8.k_2;

/**
 * 指示器
 */
public class IndicatorView extends g_2 {
    public int selectedPage = 0;

    public IndicatorView(k_2 config) {
        super(config);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void draw(Canvas canvas) {
        // selectedPage is handed over on every draw, before the superclass draws, so a change
        // shows on the next redraw.
        w(selectedPage);
        super.draw(canvas);
    }
}
