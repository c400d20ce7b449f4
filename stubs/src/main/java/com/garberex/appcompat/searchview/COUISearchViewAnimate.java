// Stand-in for the vendor UI library's animated search view (library not served): a LinearLayout with the margin fields its animators keep.
package com.garberex.appcompat.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class COUISearchViewAnimate extends LinearLayout {
    public int D0;
    public int E0;
    public int F0;
    public int M0;
    public int z0;
    public View h0;

    public COUISearchViewAnimate(Context context) {
        super(context);
    }

    public COUISearchViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called when a state animation stops. */
    public void m() {
    }

    public static int e(COUISearchViewAnimate view) {
        return view.E0;
    }

    public static int f(COUISearchViewAnimate view) {
        return view.F0;
    }
}
