/*
 * Drives the radar chart's value animation. On each animator tick it blends every entity's "yours"
 * and "average" values from their starting values toward the matching new entries, using the
 * view's lerp, and then redraws. Only the first min(entities, data) pairs move.
 */
package com.ixlalor.account.view;

import android.animation.ValueAnimator;

import com.ixlalor.account.data.entity.RadarChartEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Moves the chart's values from where they stood when the animation began to the new data, in
 * step with the animator's value out of max.
 */
class RadarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadarChartView view;
    private final int max;
    private final List<RadarChartEntity> data;
    private double[] fromYours;
    private double[] fromAverage;

    RadarAnimationListener(RadarChartView view, int max, List<RadarChartEntity> data) {
        this.view = view;
        this.max = max;
        this.data = data;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        List<RadarChartEntity> entities = view.entities;
        int count = Math.min(entities.size(), data.size());
        // The starting values are captured once, on the first tick. Later ticks then blend from
        // the same start, not from values that have already moved.
        if (fromYours == null) {
            fromYours = new double[count];
            fromAverage = new double[count];
            for (int i = 0; i < count; i++) {
                fromYours[i] = entities.get(i).getYours();
                fromAverage[i] = entities.get(i).getAverage();
            }
        }
        // The fraction is the animated value over max; for example, 25 of 100 gives 0.25. The
        // animator's value must be an Integer for this cast.
        BigDecimal fraction = BigDecimal.valueOf((Integer) animation.getAnimatedValue())
                .divide(BigDecimal.valueOf(max));
        for (int i = 0; i < count; i++) {
            entities.get(i).setYours(view.lerp(fromYours[i], data.get(i).getYours(), fraction));
            entities.get(i).setAverage(view.lerp(fromAverage[i], data.get(i).getAverage(), fraction));
        }
        view.invalidate();
    }
}
