/*
 * A text view whose text direction can be set from an XML attribute, applied only when the default
 * locale lays out right to left. The constructor reads an integer from the DirectionTextView
 * styleable and maps values 0 through 7 to the View text direction constants. In left-to-right
 * locales, or for values outside that range, the direction is left unchanged.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LayoutDirection;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.account.demo.R;

import java.util.Locale;

public class DirectionTextView extends AppCompatTextView {

    public DirectionTextView(Context context) {
        this(context, null);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DirectionTextView, defStyleAttr, 0);
            if (typedArray != null) {
                // A missing attribute reads as 0, so in a right-to-left locale such a view gets
                // TEXT_DIRECTION_INHERIT.
                int index = typedArray.getInteger(0, 0);
                Locale locale = Locale.getDefault();
                // The locale is checked only at construction, so a later locale change takes
                // effect only when the view is rebuilt. For example, value 3 under a right-to-left
                // locale forces left-to-right text.
                if (TextUtils.getLayoutDirectionFromLocale(locale) == LayoutDirection.RTL
                        && index >= 0) {
                    if (index == 0) {
                        setTextDirection(View.TEXT_DIRECTION_INHERIT);
                    } else if (index == 1) {
                        setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                    } else if (index == 2) {
                        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                    } else if (index == 3) {
                        setTextDirection(View.TEXT_DIRECTION_LTR);
                    } else if (index == 4) {
                        setTextDirection(View.TEXT_DIRECTION_RTL);
                    } else if (index == 5) {
                        setTextDirection(View.TEXT_DIRECTION_LOCALE);
                    } else if (index == 6) {
                        setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG_LTR);
                    } else if (index == 7) {
                        setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG_RTL);
                    }
                }
                // Recycled inside the null check, after the value has been applied.
                typedArray.recycle();
            }
        }
    }
}
