/*
 * Stores the given Context statically for shared use and applies AppConfig debug mode from it.
 */
package com.platform.usercenter.common.lib;

import android.content.Context;

import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.log.UCLogUtil;

public class BaseApp {
    public static Context mContext;

    public static void init(Context context) {
        // Null input is only logged, and the earlier state stays.
        if (context == null) {
            UCLogUtil.e("init context is null");
            return;
        }
        mContext = context;
        AppConfig.debugMode(context);
    }
}
