package com.platform.usercenter.newcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不带滚动条的ExpandableListView
 */
public class ConstantExpandListView extends ExpandableListView {

    public ConstantExpandListView(Context context) {
        super(context);
    }

    public ConstantExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstantExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fills the 30-bit size field of a MeasureSpec. With AT_MOST, the
        // list measures all its rows instead of scrolling, and the incoming height is ignored.
        int heightMeasureSpecCustom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecCustom);
    }

}
