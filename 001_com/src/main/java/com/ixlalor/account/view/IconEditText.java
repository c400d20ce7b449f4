/*
 * A Material text input whose end compound drawable acts as a clickable icon. When a touch is
 * released, onTouchEvent checks whether it fell in the horizontal band of the end drawable,
 * mirrored for right-to-left layouts, and notifies the icon listener if the icon is enabled. The
 * event is always passed on to the superclass. Selection changes go to an optional listener, and
 * setIconEnabled both gates clicks and tints the drawables.
 */
package com.ixlalor.account.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixlalor.account.R;

public class IconEditText extends TextInputEditText {

    private boolean iconEnabled;
    private OnIconClickListener iconClickListener = null;
    private OnSelectionChangedListener selectionListener = null;

    public IconEditText(Context context) {
        this(context, null);
    }
    public IconEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed on; each constructor ends here with the icon enabled.
        super(context, attrs);
        iconEnabled = true;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if(selectionListener != null) {
            selectionListener.onSelectionChanged2(selStart, selEnd);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                boolean isInnerWidth;
                // Index 2 of the relative drawables is the end drawable; with none there, a tap
                // never counts as an icon click.
                if (getCompoundDrawablesRelative()[2] != null) {
                    int x = (int) event.getX();
                    // In RTL the end drawable sits on the left, between paddingEnd and
                    // totalPaddingEnd.
                    if (View.LAYOUT_DIRECTION_RTL == getLayoutDirection()) {
                        isInnerWidth = x > getPaddingEnd()
                                && x < getTotalPaddingEnd();
                    } else {
                        // In left-to-right layouts, a 400px field with totalPaddingEnd 60 and
                        // paddingEnd 12 accepts x between 340 and 388.
                        isInnerWidth = x > getWidth() - getTotalPaddingEnd()
                                && x < getWidth() - getPaddingEnd();
                    }
                    // The listener runs in addition to normal handling, so the field still
                    // receives the tap afterwards.
                    if(isInnerWidth && iconClickListener != null && iconEnabled){
                        iconClickListener.onIconClick(this);
                    }
                }
        }
        return super.onTouchEvent(event);
    }

    public void setIconDrawable(Drawable iconDrawable) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end drawable is replaced; start, top and bottom are kept, and intrinsic bounds
        // are used.
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], iconDrawable, drawables[3]);
    }

    public void setIconEnabled(boolean enabled) {
        iconEnabled = enabled;
        if(enabled) {
            // The tint applies to every compound drawable, not just the icon.
            setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.op_account_edittext_icon_color)));
        }else {
            setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.op_account_edittext_icon_disable_color)));
        }
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.iconClickListener = listener;
    }

    public void setSelectionChangedListener(OnSelectionChangedListener listener){
        this.selectionListener = listener;
    }

    public interface OnIconClickListener {
        void onIconClick(View v);
    }
    public interface OnSelectionChangedListener {
         /**
          * Called after the superclass has handled the selection change, so subclasses that move
          * the selection again can trigger a second call.
          */
         void onSelectionChanged2(int selStart, int selEnd);
    }
}
