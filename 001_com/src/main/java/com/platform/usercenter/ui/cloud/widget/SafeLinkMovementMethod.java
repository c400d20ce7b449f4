/*
 * Turns touches on a TextView's text into presses and clicks of ClickableLinkSpan links. A down
 * event stores the span under the finger in pressedSpan, marks it pressed and selects its text;
 * the next up or cancel unpresses it and removes the selection. The click fires only on an up
 * whose position still maps to the same span. Move events, and gestures that did not begin on a
 * link, go to LinkMovementMethod.
 */
package com.platform.usercenter.ui.cloud.widget;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that marks the touched ClickableLinkSpan pressed while the finger is down and
 * clicks it when the finger is lifted on it.
 */
public class SafeLinkMovementMethod extends LinkMovementMethod {
    /**
     * Set on down and cleared on up or cancel, so it is the state that ties together the events of
     * one gesture.
     */
    private ClickableLinkSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                widget.invalidate();
            }
            return pressedSpan != null || super.onTouchEvent(widget, buffer, event);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ClickableLinkSpan span = pressedSpan;
            pressedSpan = null;
            if (span != null) {
                span.setPressed(false);
                // The span is looked up again at lift, so a finger that slides off the link before
                // lifting only unpresses it. A cancel never clicks.
                if (action == MotionEvent.ACTION_UP && span == spanAt(widget, buffer, event)) {
                    span.onClick(widget);
                }
                Selection.removeSelection(buffer);
                widget.invalidate();
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableLinkSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Moves the touch point into layout coordinates by taking off padding and adding scroll: a
        // tap at x=50 with padding 10 and no scroll maps to x=40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        // Before the text is laid out there is no layout, so no span can be found.
        if (widget.getLayout() == null) {
            return null;
        }
        int line = widget.getLayout().getLineForVertical(y);
        int off = widget.getLayout().getOffsetForHorizontal(line, x);
        // Returns the spans covering that offset; when several overlap, the first one returned is
        // used.
        ClickableLinkSpan[] spans = buffer.getSpans(off, off, ClickableLinkSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
