// Stand-in for the vendor framework's DeviceManager (library not served): screen size and dp conversion from the display metrics.
package com.ixlalor.framework.util;

import android.content.Context;

public class DeviceManager {
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
