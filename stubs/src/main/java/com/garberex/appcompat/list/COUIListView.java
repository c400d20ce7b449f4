// Stand-in for the vendor UI library's COUIListView (library not served): a plain ListView.
package com.garberex.appcompat.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class COUIListView extends ListView {

    public COUIListView(Context context) {
        super(context);
    }

    public COUIListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
