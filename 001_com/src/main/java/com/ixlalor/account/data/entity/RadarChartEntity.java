/*
 * Holds a pair of doubles, an average value and the user's own value, for one chart entry; both
 * default to 0.0 until set.
 */
package com.ixlalor.account.data.entity;

public class RadarChartEntity {
    private double average;
    private double yours;

    public double getAverage() {
        return average;
    }

    public double getYours() {
        return yours;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public void setYours(double yours) {
        this.yours = yours;
    }
}
