package com.platform.usercenter.support.mcs;

import android.content.Context;

import com.platform.usercenter.account.push.IPush;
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

    /** Installs the app's push helper, which init hands the registration to. */
    public void setListener(IPush listener) {
        PushManager.getInstance().setInstall(listener);
    }

    public void init(Context context) {
        PushManager.getInstance().initMcs(context);
    }
}
