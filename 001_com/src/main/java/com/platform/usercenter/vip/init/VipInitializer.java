package com.platform.usercenter.vip.init;

import android.content.Context;

import com.platform.usercenter.support.prefs.SharedPrefsHelper;

/**
 * Starts the member area afresh: the cached service list is dropped, so that the member pages load
 * their services from the server again.
 */
public final class VipInitializer {

    private VipInitializer() {
    }

    public static void init(Context context) {
        SharedPrefsHelper.setServiceListCache(context, "");
    }
}
