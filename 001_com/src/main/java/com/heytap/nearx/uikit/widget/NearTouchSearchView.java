package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The kit's index bar under its older package name.
 */
public class NearTouchSearchView extends com.heytap.nearx.uikit.widget.touchsearchview.NearTouchSearchView {

    public NearTouchSearchView(Context context) {
        super(context);
    }

    public NearTouchSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
