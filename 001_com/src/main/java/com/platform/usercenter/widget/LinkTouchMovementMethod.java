/*
 * Gives link text a pressed state during a touch. On ACTION_DOWN it finds the TouchableSpan under
 * the finger, marks it pressed and selects its text. Sliding off that span clears both. Any other
 * action, such as up or cancel, also clears them, and passes the event to LinkMovementMethod only
 * if a span was still pressed.
 */
package com.platform.usercenter.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/** A LinkMovementMethod that marks the TouchableSpan under the finger as pressed while it is held. */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * The span pressed by the current gesture; it is null when the touch began off every span, or
     * once the finger slid off it.
     */
    private TouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(textView, spannable, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(spannable, spannable.getSpanStart(mPressedSpan), spannable.getSpanEnd(mPressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            TouchableSpan touched = getPressedSpan(textView, spannable, event);
            // Leaving the span ends the press for the rest of the gesture; only ACTION_DOWN sets
            // the field, so sliding back doesn't press it again.
            if (mPressedSpan != null && touched != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(spannable);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                // Only a gesture that stayed on its span reaches the super method; an up after
                // sliding off is swallowed.
                super.onTouchEvent(textView, spannable, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(spannable);
        }
        // The event is consumed on every path, even when no span was touched.
        return true;
    }

    private TouchableSpan getPressedSpan(TextView textView, Spannable spannable, MotionEvent event) {
        // Turns view coordinates into layout coordinates by removing the padding and adding the
        // scroll. For example, x 120 with left padding 20 and scrollX 0 gives 100.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        if (textView.getLayout() == null) {
            return null;
        }
        int line = textView.getLayout().getLineForVertical(y);
        int off = textView.getLayout().getOffsetForHorizontal(line, x);
        // When several spans cover the offset, the first one returned wins.
        TouchableSpan[] spans = spannable.getSpans(off, off, TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
