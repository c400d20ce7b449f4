/*
 * A text view that can take its text direction from an XML attribute, applied only when the
 * is_right_to_left boolean resource is true and the API level is 17 or higher. The integer
 * attribute is mapped onto the TextView text-direction constants. Values 6 and 7 also need
 * Version.hasM() to return true. When no attributes are given, or the conditions fail, the
 * platform's default direction is left alone.
 */
package com.platform.usercenter.sdk.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.verifysystembasic.R;

public class DirectionTextView extends TextView {
    public DirectionTextView(Context context) {
        this(context, null);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Views built in code with a null AttributeSet return here, so no direction is ever set for
     * them.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DirectionTextView, defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }
        // A missing attribute reads as 0, which maps to inherit, so in right-to-left mode every
        // such view still gets an explicit direction.
        int direction = typedArray.getInteger(R.styleable.DirectionTextView_textDirection, 0);
        if (getResources().getBoolean(R.bool.is_right_to_left) &&
                direction >= 0 && Build.VERSION.SDK_INT >= 17) {

            // Values above 7 match no branch and set nothing. Negative values never get this far.
            if (direction == 0) {
                setTextDirection(TEXT_DIRECTION_INHERIT);
            } else if (direction == 1) {
                setTextDirection(TEXT_DIRECTION_FIRST_STRONG);
            } else if (direction == 2) {
                setTextDirection(TEXT_DIRECTION_ANY_RTL);
            } else if (direction == 3) {
                setTextDirection(TEXT_DIRECTION_LTR);
            } else if (direction == 4) {
                setTextDirection(TEXT_DIRECTION_RTL);
            } else if (direction == 5) {
                setTextDirection(TEXT_DIRECTION_LOCALE);
            } else if (direction == 6) {
                if (Version.hasM()) {
                    setTextDirection(TEXT_DIRECTION_FIRST_STRONG_LTR);
                }
            } else if (direction == 7) {
                if (Version.hasM()) {
                    setTextDirection(TEXT_DIRECTION_FIRST_STRONG_RTL);
                }
            }
        }
        // Reached on every path past the null check, whether or not a direction was set.
        typedArray.recycle();
    }

}
