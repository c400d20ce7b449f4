/*
 * Turns a phrase inside a SpannableString into a clickable link that changes colour while pressed.
 * addClickableSpan finds the phrase and attaches a CloudClickableSpan bound to a click listener.
 * The TextView must also use the movement method from getLinkMovementMethod. That movement method
 * tracks which span is under the finger across down, move and up events, toggles its pressed state
 * and selection, and only lets LinkMovementMethod fire the click if the press was not cancelled.
 * Colours come from the theme's link attribute and a pressed-colour resource.
 */
package com.heytap.cloudsdk.utlis;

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

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

import com.jalrovik.theme.AttrColorUtil;
import com.heytap.cloudsdk.R;

public class CloudSpannableStringUtils {

    /**
     * 可点击 span 的添加
     *
     * @param mContext  Activity Context
     * @param source    原始文本
     * @param sensitive 需要转成可点击字条的文字, 例如 "会员服务协议"
     */
    public static void addClickableSpan(Context mContext, SpannableString source, String sensitive, View.OnClickListener listener) {
        int start;
        int end;
        try {
            // Only the first occurrence is linked; for example, source "Read the Terms and Terms"
            // with sensitive "Terms" gives start 9 and end 14.
            start = source.toString().indexOf(sensitive);
            end = start + sensitive.length();
        } catch (Exception e) {
            // A null source or sensitive string throws here, and the method then adds nothing.
            return;
        }
        // 原始文本中不包含该文字时不添加 span
        if (start < 0) {
            return;
        }

        CloudClickableSpan clickableSpan = new CloudClickableSpan(mContext);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the phrase does not become
        // part of the link.
        source.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpan.setOnClickListener(listener);
    }


    public static LinkMovementMethod getLinkMovementMethod() {
        // A new instance is returned on each call because it stores the currently pressed span;
        // sharing one instance would mix touch state between TextViews.
        return new LinkTouchMovementMethod();
    }

    private static class CloudClickableSpan extends ClickableSpan {

        private View.OnClickListener mOnClickListener;

        /**
         * Both colours are resolved once, from the context passed at construction.
         */
        private final int mNormalTextColor;

        private final int mPressedTextColor;

        private boolean mIsPressed;

        public CloudClickableSpan(Context mContext) {
            mNormalTextColor = AttrColorUtil.getAttrColor(mContext, R.attr.couiColorLink);
            mPressedTextColor = ContextCompat.getColor(mContext, R.color.coui_clickable_text_color_pressed);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so ClickableSpan's default underline and link colour are
            // replaced by this colour choice.
            ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        }

        public void setOnClickListener(View.OnClickListener onClickListener) {
            this.mOnClickListener = onClickListener;

        }

        @Override
        public void onClick(@NonNull View view) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }

        public void setPressed(boolean isSelected) {
            // Only sets the flag; the new colour shows once the text is redrawn.
            mIsPressed = isSelected;
        }
    }

    private static class LinkTouchMovementMethod extends LinkMovementMethod {

        private CloudClickableSpan mClickableSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // On touch down, remember the span under the finger, mark it pressed, and select its
            // range so it highlights.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mClickableSpan = getPressedSpan(widget, buffer, event);
                if (mClickableSpan != null) {
                    mClickableSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(mClickableSpan),
                            buffer.getSpanEnd(mClickableSpan));
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                CloudClickableSpan link =
                        getPressedSpan(widget, buffer, event);
                // Sliding off the pressed span cancels the press; because the span is cleared, the
                // later up event will not click it.
                if (mClickableSpan != null && link != mClickableSpan) {
                    mClickableSpan.setPressed(false);
                    mClickableSpan = null;
                    Selection.removeSelection(buffer);
                }
            } else {
                // The event is passed to LinkMovementMethod only while a press is still active; on
                // ACTION_UP that calls onClick of the span under the finger.
                if (mClickableSpan != null) {
                    mClickableSpan.setPressed(false);
                    super.onTouchEvent(widget, buffer, event);
                }
                mClickableSpan = null;
                Selection.removeSelection(buffer);
            }
            // Every touch is consumed, including touches outside any link.
            return true;
        }

        private CloudClickableSpan getPressedSpan(TextView widget, Spannable buffer,
                                                  MotionEvent event) {

            // Converts view coordinates to layout coordinates by subtracting padding and adding
            // scroll, e.g. x 50 with left padding 16 and scrollX 0 gives 34.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Lists the spans covering the touched character offset; if spans overlap, the first
            // one returned wins.
            CloudClickableSpan[] link = buffer.getSpans(off, off,
                    CloudClickableSpan.class);
            CloudClickableSpan pressedSpan = null;
            if (link.length > 0) {
                pressedSpan = link[0];
            }
            return pressedSpan;
        }
    }
}
