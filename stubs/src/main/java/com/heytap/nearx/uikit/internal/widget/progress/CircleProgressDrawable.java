// Stand-in for the vendor UI library's circular progress drawable (not served anywhere): the setters the dynamic UI parsers call.
package com.heytap.nearx.uikit.internal.widget.progress;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleProgressDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleColor;
    private int mBgCircleColor;

    public CircleProgressDrawable() {
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidateSelf();
    }

    public void setBgCircleColor(int color) {
        mBgCircleColor = color;
        invalidateSelf();
    }

    public void setStrokeWidth(float width) {
        mPaint.setStrokeWidth(width);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = (Math.min(bounds.width(), bounds.height()) - mPaint.getStrokeWidth()) / 2f;
        mPaint.setColor(mBgCircleColor);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
        mPaint.setColor(mCircleColor);
        canvas.drawArc(bounds.left + mPaint.getStrokeWidth() / 2f, bounds.top + mPaint.getStrokeWidth() / 2f,
                bounds.right - mPaint.getStrokeWidth() / 2f, bounds.bottom - mPaint.getStrokeWidth() / 2f,
                -90f, 90f, false, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
