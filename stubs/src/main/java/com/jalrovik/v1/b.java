// Stand-in for the vendor UI library's popup list window (library not served): a PopupWindow holding one list below its anchor.
package com.jalrovik.v1;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garberex.appcompat.list.COUIForegroundListView;

public class b extends PopupWindow {

    private final ListView listView;

    public b(Context context) {
        super(context);
        listView = new COUIForegroundListView(context);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(0));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Sets the list's adapter. */
    public void v(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    /** Whether a touch outside closes the window. */
    public void b(boolean dismissTouchOutside) {
        setOutsideTouchable(dismissTouchOutside);
        setFocusable(dismissTouchOutside);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** The list view. */
    public ListView o() {
        return listView;
    }

    /** Shows the window below the anchor, as wide as it. */
    public void x(View anchor) {
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }

    /** Lays the window out again below the anchor. */
    public void y(View anchor, boolean animate) {
        update(anchor, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
