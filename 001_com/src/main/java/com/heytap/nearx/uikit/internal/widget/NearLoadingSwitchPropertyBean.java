/*
 * Holds the values that a loading switch's animations write and its delegate reads. The same bean
 * is handed to the delegate's onStartLoading, onStopLoading and onDraw.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.graphics.drawable.Drawable;

/**
 * The animated values of a loading switch: the thumb circle's scale and the loading drawable's
 * scale, alpha and rotation.
 */
public class NearLoadingSwitchPropertyBean {
    /**
     * A scale of 1 draws the thumb circle at full size.
     */
    private float circleScale = 1f;
    /**
     * The loading drawable starts at half size and, because loadingAlpha defaults to 0, fully
     * transparent.
     */
    private float loadingScale = 0.5f;
    private float loadingAlpha;
    private float loadingRotation;
    /**
     * Null until set.
     */
    private Drawable loadingDrawable;

    public float getCircleScale() {
        return circleScale;
    }

    public void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
    }

    public float getLoadingScale() {
        return loadingScale;
    }

    public void setLoadingScale(float loadingScale) {
        this.loadingScale = loadingScale;
    }

    public float getLoadingAlpha() {
        return loadingAlpha;
    }

    public void setLoadingAlpha(float loadingAlpha) {
        this.loadingAlpha = loadingAlpha;
    }

    public float getLoadingRotation() {
        return loadingRotation;
    }

    public void setLoadingRotation(float loadingRotation) {
        this.loadingRotation = loadingRotation;
    }

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }
}
