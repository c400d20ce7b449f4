/*
 * Drawable that fills its bounds with a single-color rounded rectangle of the given corner radius.
 * Each draw rebuilds the outline into the path held by the RoundRectPathCache singleton and paints
 * it with an anti-aliased paint.
 */
package com.garberex.appcompat.preference;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Objects;

import drawable.BaseDrawable;
import roundrect.RoundRectPathBuilder;
import roundrect.RoundRectPathCache;

public class RoundedBackgroundDrawable extends BaseDrawable {
    public Paint paint;
    public int color;
    public float radius;
    public Path path;

    public RoundedBackgroundDrawable(float radius, int color) {
        this.radius = radius;
        this.color = color;
        // Anti-aliasing smooths the curved corners.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
        // The color is applied once here, so changing the color field later does not update the
        // paint.
        paint.setColor(this.color);
    }

    @Override
    public void draw(Canvas canvas) {
        // The field is reset and then replaced by the cached path, so after a draw it refers to
        // the object that every instance of this class rebuilds.
        path.reset();
        RoundRectPathCache cache = RoundRectPathCache.Holder.instance;
        Rect bounds = getBounds();
        float radius = this.radius;
        Objects.requireNonNull(cache);
        RectF rect = new RectF(bounds);
        // 复用缓存的Path生成圆角矩形路径
        Path roundRectPath = cache.path;
        RoundRectPathBuilder.buildPath(roundRectPath, rect, radius);
        path = roundRectPath;
        canvas.drawPath(roundRectPath, paint);
    }
}
