// Stand-in for the vendor UI library's popup list window (library not served): a plain PopupWindow.
package com.garberex.appcompat.poplist;

import android.content.Context;
import android.widget.PopupWindow;

public class b_2 extends PopupWindow {

    public b_2(Context context) {
        super(context);
    }
}
