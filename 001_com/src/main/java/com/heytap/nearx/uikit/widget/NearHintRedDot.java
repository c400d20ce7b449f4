/*
 * Measures and draws a small reminder mark whose look is chosen by a mode and a count. Both
 * setters re-measure and redraw only when the value really changes. This matters because the size
 * depends on the mode and, for a badge, on the width of its text. onMeasure and onDraw share one
 * rule: a badge whose count is 0 or less takes no space and draws nothing.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A red reminder mark: nothing (mode 0), a small dot (mode 1) or a badge with a number (mode 2;
 * numbers above 99 show as "99+", 0 hides the badge).
 */
public class NearHintRedDot extends View {
    public static final int MODE_NONE = 0;
    public static final int MODE_DOT = 1;
    public static final int MODE_NUMBER = 2;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int pointMode = MODE_NONE;
    private int pointNumber;

    public NearHintRedDot(Context context) {
        this(context, null);
    }

    public NearHintRedDot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearHintRedDot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.parseColor("#FFF34D3D"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setPointMode(int mode) {
        if (pointMode != mode) {
            pointMode = mode;
            requestLayout();
            invalidate();
        }
    }

    public void setPointNumber(int number) {
        if (pointNumber != number) {
            pointNumber = number;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Caps counts above 99 at three characters, so the badge stays narrow.
     */
    String pointText() {
        return pointNumber > 99 ? "99+" : String.valueOf(pointNumber);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = 0;
        int height = 0;
        // A dot is 6 dp square. A badge is 16 dp tall and as wide as its text plus 8 dp, but never
        // narrower than it is tall, so a single digit gives a circle. Any other mode, or a badge
        // with no count, asks for 0×0.
        if (pointMode == MODE_DOT) {
            width = height = Math.round(6 * density);
        } else if (pointMode == MODE_NUMBER && pointNumber > 0) {
            height = Math.round(16 * density);
            width = Math.max(height, Math.round(textPaint.measureText(pointText()) + 8 * density));
        }
        // resolveSize lets an exact spec, or an at-most spec smaller than the wanted size,
        // override that size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pointMode == MODE_NONE || (pointMode == MODE_NUMBER && pointNumber <= 0)) {
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        // A corner radius of half the height rounds the ends fully: a square becomes a circle and
        // a wider badge becomes a pill.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, dotPaint);
        if (pointMode == MODE_NUMBER) {
            // Shifts the baseline so the text's ascent-to-descent box is centred on the mark's
            // vertical middle.
            float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(pointText(), bounds.centerX(), baseline, textPaint);
        }
    }
}
