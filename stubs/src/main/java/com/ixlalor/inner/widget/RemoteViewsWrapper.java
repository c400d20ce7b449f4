// Stand-in for the vendor's framework wrapper library (not served): hidden RemoteViews calls.
package com.ixlalor.inner.widget;

import d.c.d.a.c_2;
import android.graphics.PorterDuff;
import android.widget.RemoteViews;

public class RemoteViewsWrapper {
    public static int estimateMemoryUsage(RemoteViews views) {
        return (Integer) c_2.a(c_2.a(RemoteViews.class, "estimateMemoryUsage"), views);
    }

    public static void setDrawableTint(RemoteViews views, int viewId, boolean targetBackground, int colorFilter, PorterDuff.Mode mode) {
        c_2.a(c_2.a(RemoteViews.class, "setDrawableTint", int.class, boolean.class, int.class, PorterDuff.Mode.class), views,
                viewId, targetBackground, colorFilter, mode);
    }
}
