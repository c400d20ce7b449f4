// Stand-in for the device's app-recovery service SDK (outside code): no recovery service here, so every request fails.
package com.platform.usercenter.mbaforceenabled;

import android.app.Activity;

import com.platform.usercenter.mbaforceenabled.entity.RecoverParam;

public final class MbaAgent {
    public static final int CODE_SERVICE_UNAVAILABLE = 5500;

    private MbaAgent() {
    }

    public static void recover(Activity activity, RecoverParam param, IResultCallback callback) {
        if (callback != null) {
            callback.onFail(CODE_SERVICE_UNAVAILABLE, "recovery service unavailable");
        }
    }
}
