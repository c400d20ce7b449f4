/*
 * Turns part of a SpannableString into a clickable link whose colour follows a pressed flag.
 * LinkTouchMovementMethod sets and clears that flag as touches go down, move and end. It finds the
 * span under the finger, marks it pressed and selects its text. It passes only the final event to
 * LinkMovementMethod, and only while that same span is still pressed.
 */
package cloudutil;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlalor.account.R;

import color.ColorResolver;

public class SpanUtils {
    public static void addClickableSpan(Context context, SpannableString spannableString, String clickText, View.OnClickListener listener) {
        int linkStart;
        int linkLength;
        try {
            // Only the first match is linked; a missing match returns early, and a null clickText
            // makes indexOf throw, which is caught so the method just returns.
            linkStart = spannableString.toString().indexOf(clickText);
            if (linkStart < 0) {
                return;
            }
            linkLength = clickText.length();
        } catch (Exception e) {
            return;
        }
        ClickableLinkSpan linkSpan = new ClickableLinkSpan(context);
        // The span ends at start plus length, e.g. a match at 10 of length 5 covers 10..15.
        spannableString.setSpan(linkSpan, linkStart, linkLength + linkStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkSpan.setOnClickListener(listener);
    }

    public static class ClickableLinkSpan extends ClickableSpan {
        public View.OnClickListener clickListener;
        public final int linkColor;
        public final int pressedColor;
        public boolean pressed;

        /**
         * Both colours are resolved once here, from the theme's link attribute and a
         * pressed-colour resource.
         */
        public ClickableLinkSpan(Context context) {
            this.linkColor = ColorResolver.getAttrColor(context, R.attr.couiColorLink);
            this.pressedColor = context.getColor(R.color.coui_clickable_text_color_pressed);
        }

        @Override
        public void onClick(View widget) {
            View.OnClickListener onClickListener = this.clickListener;
            if (onClickListener == null) {
                return;
            }
            onClickListener.onClick(widget);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The text draws in pressedColor while the movement method has set pressed, and in
            // linkColor otherwise.
            ds.setColor(this.pressed ? this.pressedColor : this.linkColor);
        }
    }

    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        public ClickableLinkSpan pressedSpan;

        public LinkTouchMovementMethod() {
        }

        /**
         * Maps the touch point into layout coordinates by taking off padding and adding scroll,
         * e.g. x 120 with left padding 20 and scroll 30 gives 130. It then finds the character
         * offset on that line and returns the first ClickableLinkSpan covering it, or null.
         */
        public final ClickableLinkSpan findClickableSpan(TextView view, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int x2 = x - view.getTotalPaddingLeft();
            int y2 = y - view.getTotalPaddingTop();
            int x3 = x2 + view.getScrollX();
            int y3 = y2 + view.getScrollY();
            Layout layout = view.getLayout();
            int line = layout.getLineForVertical(y3);
            int off = layout.getOffsetForHorizontal(line, x3);
            ClickableLinkSpan[] spans = buffer.getSpans(off, off, ClickableLinkSpan.class);
            if (spans.length > 0) {
                return spans[0];
            }
            return null;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // UP, CANCEL and the rest go to the last branch.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The span under the finger is remembered and its whole range is selected, which
                // highlights it while held.
                this.pressedSpan = findClickableSpan(widget, buffer, event);
                ClickableLinkSpan clickableLinkSpan = this.pressedSpan;
                if (clickableLinkSpan != null) {
                    clickableLinkSpan.pressed = true;
                    Selection.setSelection(buffer, buffer.getSpanStart(clickableLinkSpan), buffer.getSpanEnd(this.pressedSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                ClickableLinkSpan touchedSpan = findClickableSpan(widget, buffer, event);
                ClickableLinkSpan clickableLinkSpan2 = this.pressedSpan;
                // Sliding onto another span or off all links unpresses and forgets the span, so
                // lifting later fires no click.
                if (clickableLinkSpan2 != null && touchedSpan != clickableLinkSpan2) {
                    this.pressedSpan.pressed = false;
                    this.pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                ClickableLinkSpan clickableLinkSpan3 = this.pressedSpan;
                // Only a span that is still pressed reaches the superclass; the pressed span and
                // the selection are cleared in every case.
                if (clickableLinkSpan3 != null) {
                    clickableLinkSpan3.pressed = false;
                    super.onTouchEvent(widget, buffer, event);
                }
                this.pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // Every touch is reported as handled, including touches that land outside any link.
            return true;
        }
    }
}
