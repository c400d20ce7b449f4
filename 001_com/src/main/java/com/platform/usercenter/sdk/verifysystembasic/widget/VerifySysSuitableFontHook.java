/*
 * A helper that a TextView delegates to for font scaling. It keeps one text level per instance,
 * read from the textLevel attribute or set later. While the level is positive, sizes go through
 * FontScaleUtil.getScaledTextSize with the configuration's fontScale and are written straight onto
 * the view's Paint, bypassing TextView.setTextSize. hookConstruction is meant to run from the
 * view's constructor so that the setTextSize hooks know whether to scale.
 */
package com.platform.usercenter.sdk.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalrovik.fontscale.FontScaleUtil;
import com.platform.usercenter.verifysystembasic.R;

public class VerifySysSuitableFontHook {
    /**
     * 0 means no scaling, and any positive level turns it on.
     */
    private int mTextScale = 0;

    /**
     * 计算并刷新文字大小
     */
    private void scaleAndInvalidate(TextView textView, float textSize) {
        // Only invalidate is called, not requestLayout, so the view redraws but is not re-measured
        // here.
        if (mTextScale > 0) {
            float baseScale = textView.getContext().getResources().getConfiguration().fontScale;
            float finalScale = FontScaleUtil.getScaledTextSize(textSize, baseScale, mTextScale);

            textView.getPaint().setTextSize(finalScale);
            textView.invalidate();
        }
    }

    /**
     * 自适应字体,用于静态调用
     */
    public static void scaleTextSize(View v, int textLevel, int textSize) {
        // Null or non-TextView views are ignored. The third argument is passed as the level, in
        // the slot where scaleAndInvalidate passes mTextScale.
        if (v != null && v instanceof TextView) {
            TextView textView = (TextView) v;

            // 计算需要调整的大小
            float textViewBaseScale = textView.getResources().getConfiguration().fontScale;
            float finalScale = FontScaleUtil.getScaledTextSize(textView.getTextSize(), textViewBaseScale, textSize);

            textView.getPaint().setTextSize(finalScale);
            textView.invalidate();
        }
    }

    /**
     * Hook构造函数
     */
    public void hookConstruction(TextView textView, Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }
        int index = R.styleable.SuitableFontView_textLevel;
        // A missing attribute gives 0, which disables scaling.
        mTextScale = typedArray.getInteger(index, 0);
        // Each branch assigns the value to itself, so any integer read is kept as is, including
        // values above 5.
        if (mTextScale == 1) {
            mTextScale = 1;
        } else if (mTextScale == 2) {
            mTextScale = 2;
        } else if (mTextScale == 3) {
            mTextScale = 3;
        } else if (mTextScale == 4) {
            mTextScale = 4;
        } else if (mTextScale == 5) {
            mTextScale = 5;
        }
        typedArray.recycle();

        // Applies the level once to the size inflated from XML.
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    /**
     * 设置自适应比例
     */
    public void setTextScale(TextView textView, int textSize) {
        // The argument becomes the level. Passing 0 stops later scaling but does not restore a
        // size already written to the paint.
        mTextScale = textSize;
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    /**
     * Hook设置文字大小
     */
    public void setTextSize(TextView textView, float textSize) {
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, textSize);
        } else {
            textView.setTextSize(textSize);
        }
    }

    /**
     * Hook设置文字大小
     */
    public void setTextSize(TextView textView, int unit, float textSize) {
        // When scaling, the unit is dropped and textSize goes to getScaledTextSize unchanged.
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, textSize);
        } else {
            textView.setTextSize(unit, textSize);
        }
    }
}
