/*
 * A ScrollView whose height is capped by the styleable max_height attribute. The attribute is read
 * once at inflation and then applied on every measure pass as an AT_MOST limit.
 */
package com.platform.usercenter.ui.cloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.platform.usercenter.account.R;

public class CloudMaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public CloudMaxHeightScrollView(Context context) {
        super(context);
    }

    public CloudMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudMaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudMaxHeightScrollView);
        // The fallback of 100 is already in pixels, so it is used as-is when the attribute is
        // absent.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.CloudMaxHeightScrollView_max_height, 100);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced. For example, with maxHeight 300, content 500 px
        // tall measures at 300 and scrolls, while 120 px of content keeps its own 120.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
