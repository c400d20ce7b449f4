// Stand-in for the vendor UI library's COUIForegroundListView (library not served): a plain ListView whose corner radius is kept but not drawn.
package com.garberex.appcompat.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class COUIForegroundListView extends ListView {

    private int radius;

    public COUIForegroundListView(Context context) {
        super(context);
    }

    public COUIForegroundListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
