// Stand-in for the vendor UI library's popup-menu list (library not served): a ListView with the scroll fields its listeners keep.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

public class COUITouchListView extends ListView {
    public List<Integer> k0;
    public int o0;
    public boolean s0;
    public int t0;
    public int u0;

    public COUITouchListView(Context context) {
        super(context);
    }

    public COUITouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list's scroll offset: how far its first child is scrolled out at the top. */
    public static int f(COUITouchListView listView) {
        return listView.getChildCount() == 0 ? 0 : -listView.getChildAt(0).getTop();
    }
}
