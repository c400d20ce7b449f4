package com.platform.usercenter.newcommon.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.data.R;

import java.util.Locale;

/**
 * RTL 语言环境下按 textDirection 属性设置文本方向的 EditText
 */
public class DirectionColorEditText extends NearEditText {

    public DirectionColorEditText(Context context) {
        this(context, null);
    }

    public DirectionColorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionColorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextDirection(context, attrs, defStyle);
    }

    /**
     * The attribute is used only in RTL locales on API 17 and later; otherwise the default
     * direction is kept. TEXT_DIRECTION_INHERIT is 0, the default here, so a missing attribute
     * sets inherit. FIRST_STRONG_LTR/RTL take effect only on M and later, and unknown values are
     * ignored.
     */
    @TargetApi(17)
    private void applyTextDirection(Context context, AttributeSet attrs, int defStyle) {
        // No array has been obtained yet at these returns, so there is nothing to recycle.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DirectionTextView, defStyle, 0);
        if (a == null) {
            return;
        }
        int textDirection = a.getInteger(R.styleable.DirectionTextView_textDirection, 0);


        if (Version.hasJellyBeanMR1()) {
            boolean layoutRTL = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            if (layoutRTL && textDirection >= 0) {
                if (textDirection == TEXT_DIRECTION_INHERIT) {
                    this.setTextDirection(View.TEXT_DIRECTION_INHERIT);
                } else if (textDirection == TEXT_DIRECTION_FIRST_STRONG) {
                    this.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                } else if (textDirection == TEXT_DIRECTION_ANY_RTL) {
                    this.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
                } else if (textDirection == TEXT_DIRECTION_LTR) {
                    this.setTextDirection(View.TEXT_DIRECTION_LTR);
                } else if (textDirection == TEXT_DIRECTION_RTL) {
                    this.setTextDirection(View.TEXT_DIRECTION_RTL);
                } else if (textDirection == TEXT_DIRECTION_LOCALE) {
                    this.setTextDirection(View.TEXT_DIRECTION_LOCALE);
                } else if (textDirection == TEXT_DIRECTION_FIRST_STRONG_LTR) {
                    if (Version.hasM()) {
                        this.setTextDirection(TEXT_DIRECTION_FIRST_STRONG_LTR);
                    }
                } else if (textDirection == TEXT_DIRECTION_FIRST_STRONG_RTL) {
                    if (Version.hasM()) {
                        this.setTextDirection(TEXT_DIRECTION_FIRST_STRONG_RTL);
                    }
                }
            }
        }
        // This runs on every path after the array has been obtained, including in non-RTL locales.
        a.recycle();
    }

}
