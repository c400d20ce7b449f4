package com.platform.usercenter.vip.credits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures its full content height, so all rows are shown
 * when it is placed inside a scrolling container.
 */
public class WrapGridView extends GridView {

    /**
     * Adds no behaviour of its own; only onMeasure differs from GridView.
     */
    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores the height given by the parent and asks for unbounded AT_MOST, so every row is
     * measured and the grid takes its full content height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeHeight = MeasureSpec.AT_MOST;
        // The size shares an int with the two mode bits, so it must stay below them; shifting by
        // two keeps it inside that range.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, modeHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
