package com.platform.usercenter.support.mcs;

import android.content.Context;

import com.platform.usercenter.support.push.PushManager;

/**
 * Starts the push (MCS) client of the app once the user may be contacted; the push helper that is
 * routed in does the registration.
 */
public class McsInitializer {

    private McsInitializer() {
    }

    public static McsInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final McsInitializer INSTANCE = new McsInitializer();
    }

    public void init(Context context) {
        PushManager.getInstance().initMcs(context);
    }
}
