/*
 * Draws a radar chart made of a banded polygon grid, spokes, a label at each vertex and two data
 * polygons (average, then yours) whose values are fractions between the inner ring and the outer
 * rim. The labels come from a string-array resource at construction, which fixes labelCount and
 * angleStep. onMeasure derives radius and center from the width and the label heights, and onDraw
 * depends on both. setData creates five zeroed entities on its first call, then hands this view
 * and the new data to an animation listener. resetData zeroes the values and redraws.
 */
package com.ixlalor.account.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ixlalor.account.R;
import com.ixlalor.account.data.entity.RadarChartEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {

    private Point center;
    private float radius;
    private Paint borderPaint;
    private Paint fillPaint;
    private TextPaint textPaint;
    private String[] labels;
    /**
     * Angle between neighbouring spokes in radians. Vertex i lies at angleStep * i measured
     * clockwise from straight up, so x = cx + r·sin and y = cy − r·cos; with 5 labels this is 2π/5
     * ≈ 1.257 rad (72°).
     */
    private float angleStep;
    private int levelCount = 5;
    private int labelCount;
    private Paint dataFillPaint;
    private Paint dataStrokePaint;
    /**
     * Must hold at least labelCount items once set, because both polygon methods read
     * entities.get(i) for every label index.
     */
    List<RadarChartEntity> entities;

    public RadarChartView(Context context) {
        super(context);
        initPaints();
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RadarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // The label count set here decides how many vertices every grid ring, spoke and polygon
        // has.
        labels = getContext().getApplicationContext().getResources().getStringArray(R.array.radar_chart_text);
        center = new Point();
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setPathEffect(new CornerPathEffect(6));
        borderPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_radar_border));
        borderPaint.setStrokeWidth(4);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setPathEffect(new CornerPathEffect(6));
        textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_text_color_secondary_default));
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.op_text_size_descriptions));
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        Typeface typeface = Typeface.create(getResources().getString(R.string.op_control_font_text_body1), Typeface.NORMAL);
        textPaint.setTypeface(typeface);
        dataFillPaint = new Paint();
        dataFillPaint.setStyle(Paint.Style.FILL);
        dataFillPaint.setAntiAlias(true);
        dataFillPaint.setPathEffect(new CornerPathEffect(6));
        dataStrokePaint = new Paint();
        dataStrokePaint.setAntiAlias(true);
        dataStrokePaint.setStyle(Paint.Style.STROKE);
        dataStrokePaint.setPathEffect(new CornerPathEffect(6));
        dataStrokePaint.setStrokeWidth(4);

        labelCount = labels.length;
        // A resource array with no items would make this a division by zero, giving an infinite
        // step.
        angleStep = (float) (2 * Math.PI / labelCount);
    }

    /**
     * Placeholder values, so the polygons collapse onto the inner ring until real data arrives.
     */
    private void initEntities() {
        entities = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RadarChartEntity radarChartEntity = new RadarChartEntity();
            radarChartEntity.setYours(0);
            radarChartEntity.setAverage(0);
            entities.add(radarChartEntity);
        }
    }

    private void drawGrid(Canvas canvas) {
        // The innermost ring sits at a third of one band so spokes and data never reach the exact
        // center. For example, radius 300 and 5 levels give axisRadius 20 and stepSize 56, so the
        // ring radii are 20, 76, 132, 188, 244 and 300.
        float axisRadius = radius / levelCount / 3;
        float stepSize = (radius - axisRadius) / levelCount;
        // Rings are drawn from the outside in, so each smaller filled ring paints over the middle
        // of the larger one and leaves visible bands.
        for (int level = levelCount; level >= 0; level--) {
            Path path = new Path();
            float levelRadius;
            if (level == 0) {
                levelRadius = axisRadius;
            } else {
                levelRadius = axisRadius + level * stepSize;
            }

            for (int i = 0; i < labelCount; i++) {
                if (i == 0) {
                    path.moveTo(center.x, center.y - levelRadius);
                } else {
                    path.lineTo((float) (center.x + levelRadius * Math.sin(angleStep * i)),
                            (float) (center.y - levelRadius * Math.cos(angleStep * i)));
                }
            }
            path.close();
            // Levels 4 and 2 get the radar colour and the rest get the card background, which
            // makes the bands alternate.
            if (level == 4 || level == 2) {
                fillPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_radar));
            } else {
                fillPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_bg_card_color));
            }
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, borderPaint);

        }

    }

    private void drawAxes(Canvas canvas) {
        Path path = new Path();
        float axisRadius = radius / levelCount / 3;
        // Spokes run from the inner ring out to the rim, leaving the area inside the inner ring
        // empty.
        for (int i = 0; i < labelCount; i++) {
            path.reset();
            if (i == 0) {
                path.moveTo(center.x, center.y - axisRadius);
            } else {
                path.moveTo((float) (center.x + axisRadius * Math.sin(angleStep * i)), (float) (center.y - axisRadius * Math.cos(angleStep * i)));
            }
            path.lineTo((float) (center.x + radius * Math.sin(angleStep * i)),
                    (float) (center.y - radius * Math.cos(angleStep * i)));
            canvas.drawPath(path, borderPaint);
        }

    }

    private void drawLabels(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // One line height of the label font. Each label is anchored half a line beyond the rim
        // along its spoke.
        final float angleOffset = (fm.descent - fm.ascent);

        for (int i = 0; i < labelCount; i++) {
            float x = (float) (center.x + (radius + angleOffset / 2) * Math.sin(angleStep * i));
            float y = (float) (center.y - (radius + angleOffset / 2) * Math.cos(angleStep * i));
            String label = labels[i];
            // Each branch translates the canvas, so save and restore keep the offsets from
            // carrying over to the next label.
            canvas.save();
            if (i == 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                int maxWidth1 = (int) (getWidth() - x);
                StaticLayout staticLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, maxWidth1).build();
                int lineNum = staticLayout.getLineCount();
                // The top label is lifted by its full line count so that multi-line text grows
                // upward, away from the grid.
                canvas.translate(x, y - lineNum * angleOffset + angleOffset * 0.3f);
                staticLayout.draw(canvas);
            } else if (i == 1) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                int maxWidth2 = (int) (getWidth() - x);
                StaticLayout staticLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, maxWidth2).build();
                int lineNum = (int) (angleOffset / 4);
                // The right-hand label is shifted right by half its widest line, so the text
                // extends outward from its spoke.
                canvas.translate(x + getMaxLineWidth(staticLayout) / 2 - lineNum, y - staticLayout.getHeight() / 2f);
                staticLayout.draw(canvas);
            } else if (i == 2) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The two bottom labels wrap at a third of the view width. onMeasure reserves
                // height for them using this same width.
                int maxWidth3 = getWidth() / 3;
                StaticLayout staticLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, maxWidth3).build();
                canvas.translate(x, y);
                staticLayout.draw(canvas);
            } else if (i == 3) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                int maxWidth4 = getWidth() / 3;
                StaticLayout staticLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, maxWidth4).build();
                canvas.translate(x, y);
                staticLayout.draw(canvas);
            } else if (i == 4) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                StaticLayout staticLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, (int) x).build();
                int lineNum = (int) (angleOffset / 4);
                // The left-hand label is the mirror of index 1 and is shifted left by half its
                // widest line.
                canvas.translate(x - getMaxLineWidth(staticLayout) / 2 + lineNum, y - staticLayout.getHeight() / 2f);
                staticLayout.draw(canvas);
            }
            canvas.restore();
        }
    }

    /**
     * Returns the width of the longest wrapped line, or 0 if the layout has no lines.
     */
    public float getMaxLineWidth(StaticLayout staticLayout) {
        float width = 0;
        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            width = Math.max(width, staticLayout.getLineWidth(i));
        }
        return width;
    }

    private void drawAveragePolygon(Canvas canvas) {
        if (entities != null && entities.size() > 0) {
            Path path = new Path();
            float gap = radius / levelCount / 3;
            for (int i = 0; i < labelCount; i++) {
                double average = entities.get(i).getAverage();
                if (i == 0) {
                    // A vertex sits at gap + (radius − gap) · value, so 0 lands on the inner ring
                    // and 1 on the rim. With radius 300, gap 20 and value 0.5 the distance is 160.
                    path.moveTo(center.x, (float) (center.y - gap - (radius - gap) * average));
                } else {
                    path.lineTo((float) (center.x + (gap + (radius - gap) * average) * Math.sin(angleStep * i)),
                            (float) (center.y - (gap + (radius - gap) * average) * Math.cos(angleStep * i)));
                }
            }
            path.close();
            dataFillPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_customization_radar_average));
            dataStrokePaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_customization_radar_average));
            // Alpha is set after setColor because setColor also replaces the alpha channel. The
            // stroke keeps the colour's own alpha.
            dataFillPaint.setAlpha(45);
            canvas.drawPath(path, dataFillPaint);
            canvas.drawPath(path, dataStrokePaint);
        }
    }

    private void drawYoursPolygon(Canvas canvas) {
        if (entities != null && entities.size() > 0) {
            Path path = new Path();
            float gap = radius / levelCount / 3;
            for (int i = 0; i < labelCount; i++) {
                double yours = entities.get(i).getYours();
                if (i == 0) {
                    path.moveTo(center.x, (float) (center.y - gap - (radius - gap) * yours));
                } else {
                    path.lineTo((float) (center.x + (gap + (radius - gap) * yours) * Math.sin(angleStep * i)),
                            (float) (center.y - (gap + (radius - gap) * yours) * Math.cos(angleStep * i)));
                }
            }
            path.close();
            dataFillPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_customization_radar_yours));
            dataStrokePaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), R.color.op_account_customization_radar_yours));
            // Yours uses a more opaque fill than the average (107 against 45) and is drawn after
            // it, so it sits on top.
            dataFillPaint.setAlpha(107);
            canvas.drawPath(path, dataFillPaint);
            canvas.drawPath(path, dataStrokePaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters. The grid goes first as the background, and the data polygons go last
        // so they cover the grid and spokes.
        drawGrid(canvas);
        drawLabels(canvas);
        drawAxes(canvas);
        drawAveragePolygon(canvas);
        drawYoursPolygon(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width is used and the height spec is ignored. The radius is a third of the
        // width, so width 900 gives radius 297.
        radius = width / 2f * 0.66f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        double angleOffset = Math.ceil(fm.descent - fm.ascent);
        // The center is dropped by the radius plus 1.3 times the height of the top label wrapped
        // at half the width, which leaves room above the rim.
        center.set(width / 2, (int) (radius + measureTextHeight(width / 2, labels[0]) * 1.3));

        // This is the y of the bottom-right label anchor: at 2·angleStep (144° for 5 labels) the
        // cosine is negative, so the point lies below the center.
        float horizontalOffset = (float) (center.y - (radius + angleOffset / 2) * Math.cos(angleStep * 2));

        int verticalOffset = Math.max(measureTextHeight(width / 3, labels[2]), measureTextHeight(width / 3, labels[3]));

        // The height reaches the lower label anchors, plus the taller of the two bottom labels,
        // plus half a line.
        setMeasuredDimension(width, (int) (horizontalOffset + verticalOffset + angleOffset * 0.5));
    }

    private int measureTextHeight(int width, String label) {
        StaticLayout staticLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, width).build();
        return staticLayout.getHeight();
    }


    /**
     * Does nothing before the first setData, because the entity list only exists from then on.
     */
    public void resetData() {
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                entities.get(i).setAverage(0);
                entities.get(i).setYours(0.0);
            }
            invalidate();
        }
    }

    public void setData(List<RadarChartEntity> data) {
        // The entity list is created only once and is kept across later calls.
        if (entities == null) {
            initEntities();
        }
        animateData(data);
    }

    private void animateData(List<RadarChartEntity> data) {
        // Counts up to 100 over 1500 ms. The listener receives this view, the same 100 and the
        // target data on each frame.
        ValueAnimator animator = ValueAnimator.ofInt(100);
        animator.setDuration(1500);
        animator.addUpdateListener(new RadarAnimationListener(this, 100, data));
        animator.start();
    }

    /**
     * The id is a colour resource id, not a colour value.
     */
    public void setTextColors(int id) {
        textPaint.setColor(ContextCompat.getColor(getContext().getApplicationContext(), id));
        invalidate();
    }

    /**
     * Computes a + (b − a) · f in BigDecimal, starting from the doubles' decimal string forms, so
     * a = 0, b = 0.8, f = 0.25 gives exactly 0.2.
     */
    final double lerp(double a, double b, BigDecimal f) {
        BigDecimal bigDecimalA = BigDecimal.valueOf(a);
        BigDecimal bigDecimalB = BigDecimal.valueOf(b);
        BigDecimal result = bigDecimalA.add((bigDecimalB.subtract(bigDecimalA)).multiply(f));
        return result.doubleValue();
    }
}
