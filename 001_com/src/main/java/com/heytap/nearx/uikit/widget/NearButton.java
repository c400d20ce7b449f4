/*
 * Extends AppCompat's button with a background tint that has one colour for enabled and one for
 * disabled. The tint is rebuilt from both recorded colours whenever either is set, and the other
 * setters only store their value.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The kit's filled button: its fill colour is set apart for the enabled and the disabled state.
 */
public class NearButton extends AppCompatButton {
    private int drawableColor;
    private int disableColor;
    /**
     * These flags tell a set colour apart from the default 0, so an unset colour can borrow the
     * other one.
     */
    private boolean hasDrawableColor;
    private boolean hasDisableColor;
    private boolean animationEnable;
    private float brightness;
    private float drawableRadius;
    private float expandOffset;

    public NearButton(Context context) {
        super(context);
    }

    public NearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonDrawableColor(int color) {
        drawableColor = color;
        hasDrawableColor = true;
        applyColors();
    }

    public void setButtonDisableColor(int color) {
        disableColor = color;
        hasDisableColor = true;
        applyColors();
    }

    private void applyColors() {
        // Each state falls back to the other colour when its own is unset. For example, setting
        // only a blue drawable colour tints both states blue.
        int enabled = hasDrawableColor ? drawableColor : disableColor;
        int disabled = hasDisableColor ? disableColor : drawableColor;
        // A state list uses the first matching row, so the not-enabled row must come before the
        // empty row, which matches every state.
        setBackgroundTintList(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabled, enabled}));
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setDrawableRadius(float radius) {
        drawableRadius = radius;
    }

    public void setExpandOffset(float offset) {
        expandOffset = offset;
    }
}
