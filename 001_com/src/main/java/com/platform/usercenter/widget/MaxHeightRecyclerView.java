/*
 * Caps a list's height at the customRecyclerView maxHeight attribute, and otherwise lets it size
 * to its content as usual.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.platform.usercenter.account.R;

public class MaxHeightRecyclerView extends COUIRecyclerView {
    private int mHeightMax;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArrayMax = context.obtainStyledAttributes(attrs, R.styleable.customRecyclerView);
        // match_parent and wrap_content come back negative and a missing attribute keeps 0; all of
        // these fail the > 0 test, so no cap applies. The one-argument constructor never reads
        // attributes.
        mHeightMax = typedArrayMax.getLayoutDimension(R.styleable.customRecyclerView_maxHeight, mHeightMax);
        typedArrayMax.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST replaces the parent's height spec; with a 300 px cap, 500 px of items measure
        // 300 and 200 px of items measure 200.
        super.onMeasure(widthMeasureSpec, mHeightMax > 0 ? MeasureSpec.makeMeasureSpec(mHeightMax, MeasureSpec.AT_MOST) : heightMeasureSpec);
    }
}
