/*
 * A plain ListView under the kit's name that adds nothing beyond the three standard view
 * constructors, so it can be created from layouts and from code.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ListView;

/**
 * The kit's list view.
 */
public class NearListView extends ListView {

    public NearListView(Context context) {
        super(context);
    }

    public NearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
