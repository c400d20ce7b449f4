// Stand-in for the vendor's framework wrapper library (not served): View calls.
package com.ixlalor.inner.view;

import android.graphics.Rect;
import android.view.View;
import java.util.List;

public class ViewWrapper {
    /** The vendor's quick-click mode; stock Android lacks it. */
    public static void enableQuickClick(View view) {
        throw new UnsupportedOperationException("not supported");
    }

    public static void setSystemGestureExclusionRects(View view, List<Rect> rects) {
        view.setSystemGestureExclusionRects(rects);
    }
}
