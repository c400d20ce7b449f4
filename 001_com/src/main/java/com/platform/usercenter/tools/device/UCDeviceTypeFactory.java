/*
 * Counts a device as a pad when its screen size class is large or xlarge; a null context gives
 * false.
 */
package com.platform.usercenter.tools.device;

import android.content.Context;
import android.content.res.Configuration;

public class UCDeviceTypeFactory {

    public static boolean isPad(Context context) {
        if (context == null) {
            return false;
        }
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
