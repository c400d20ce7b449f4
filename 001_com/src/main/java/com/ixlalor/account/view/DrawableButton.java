/*
 * Centres a button's start compound drawable together with its text instead of leaving the
 * drawable at the edge. onLayout measures the text and the width of text, drawable and drawable
 * padding, then sets a right padding that leaves just that width; onDraw shifts the canvas right
 * by half the spare width. Both steps happen only when a start drawable exists and the text fits
 * the button.
 */
package com.ixlalor.account.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class DrawableButton extends Button {
    private float textWidth;
    private Drawable[] drawables;
    private float contentWidth;

    public DrawableButton(Context context) {
        super(context);
        cacheCompoundDrawables();
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        cacheCompoundDrawables();
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        cacheCompoundDrawables();
    }



    private void cacheCompoundDrawables() {
        // Read once at construction, so onLayout and onDraw see only the drawables set by then.
        drawables = getCompoundDrawablesRelative();
    }




    @Override
    protected void onDraw(Canvas canvas) {
        if(drawables[0] != null && textWidth <= getWidth()){
            canvas.translate((getWidth() - contentWidth)/2,0);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        textWidth = getPaint().measureText(getText().toString());

        Drawable drawableStart = drawables[0];

        int buttonWidth = getWidth();

        if(drawableStart != null && textWidth <= buttonWidth){
            int drawablePadding = getCompoundDrawablePadding();
            contentWidth = textWidth + drawableStart.getIntrinsicWidth() + drawablePadding;
            // For example, a 300px button with 100px of text, a 24px icon and 8px of padding gives
            // a content width of 132, a right padding of 168, and an onDraw shift of 84.
            setPadding(0,0,(int)(buttonWidth - contentWidth),0);
        }
    }

    /**
     * Identical text is skipped to avoid a relayout; new text needs requestLayout so onLayout
     * measures it again.
     */
    public void setText(String text) {
        if(text.equals(getText().toString())){
            return;
        }
        super.setText(text);
        requestLayout();
    }
}
