/*
 * Drawable that fills a path in fillColor and then draws a rectangle whose color is blended from 0
 * toward targetColor by fraction. Callers set the path, bounds, colors and fraction through the
 * public fields and then call invalidateSelf to repaint.
 */
package app.searchview;

import android.animation.ArgbEvaluator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArgbIndicatorDrawable extends Drawable {
    public int fillColor;
    public static final ArgbEvaluator evaluator = new ArgbEvaluator();
    public int targetColor;
    public final Rect bounds = new Rect();
    public final Path path = new Path();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float fraction = 0f;

    @Override
    public int getOpacity() {
        // Translucent is reported because the blended rectangle color can have any alpha between 0
        // and that of targetColor.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        canvas.drawPath(path, fillPaint);
        // ArgbEvaluator blends each ARGB channel from 0, which is fully transparent, toward
        // targetColor. A fraction of 0 draws nothing visible and 1 draws targetColor exactly.
        rectPaint.setColor((int) evaluator.evaluate(fraction, 0, targetColor));
        canvas.drawRect(bounds, rectPaint);
    }
}
