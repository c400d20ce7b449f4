/*
 * An EditText that reports taps on its end compound drawable and forwards selection changes to
 * optional listeners. On a touch release, onTouchEvent hit-tests the x position against the
 * end-side padding band, which setIconDrawable fills. The event always continues to the normal
 * EditText handling.
 */
package com.ixlalor.account.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class TextEditText extends EditText {

    public interface OnIconClickListener {
        void onIconClick(View view);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd);
    }

    private OnIconClickListener onIconClickListener = null;
    private OnSelectionChangedListener selectionChangedListener = null;

    public TextEditText(Context context) {
        this(context, null);
    }

    public TextEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public TextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (this.selectionChangedListener != null) {
            this.selectionChangedListener.onSelectionChanged(selStart, selEnd);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon fires once per tap, on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = this.getCompoundDrawablesRelative();
            // Relative slot 2 is the end drawable. Without one, taps never count as icon clicks.
            if (drawables[2] != null) {
                int x = (int)event.getX();
                boolean inIcon = false;
                // In RTL layouts the end drawable sits on the left side
                if (1 == this.getLayoutDirection()) {
                    // In RTL (direction 1) the icon lies between the start of the end padding and
                    // the total end padding, measured from the left edge.
                    inIcon = x > this.getPaddingEnd() && x < this.getTotalPaddingEnd();
                } else {
                    inIcon = x > this.getWidth() - this.getTotalPaddingEnd() && x < this.getWidth() - this.getPaddingEnd();
                }
                if (inIcon && this.onIconClickListener != null) {
                    this.onIconClickListener.onIconClick(this);
                }
            }
        }

        // The event is passed on even after an icon click, so focus and cursor placement still
        // happen.
        return super.onTouchEvent(event);
    }

    public void setIconDrawable(Drawable drawable) {
        Drawable[] drawables = this.getCompoundDrawablesRelative();
        // Replaces only the end slot and keeps the other three drawables, sizing each one to its
        // intrinsic bounds.
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.onIconClickListener = listener;
    }

    public void setSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }
}
