package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不带滚动条的 GridView
 */
public class ConstantGridView extends GridView {

    public ConstantGridView(Context context) {
        this(context, null);
    }

    public ConstantGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstantGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As in ConstantExpandListView, AT_MOST with the largest size that fits makes the grid
        // take its full content height, ignoring the incoming spec.
        int heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
    }
}
