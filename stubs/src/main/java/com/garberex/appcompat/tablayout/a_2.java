// Stand-in for the vendor UI library's tab of COUITabLayout (library not served): a text and its position in the layout.
package com.garberex.appcompat.tablayout;

import android.widget.TextView;

public class a_2 {

    COUITabLayout parent;
    TextView view;
    int position = -1;

    /** Sets the tab's text from a string resource. */
    public a_2 q(int resId) {
        view.setText(resId);
        return this;
    }

    /** The tab's position in its layout, or -1 when not added. */
    public int d() {
        return position;
    }
}
