package com.platform.usercenter.ultro.token;

import android.content.Context;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.LogoutResultHelper;

/**
 * The older user centre's manager of the primary token; hands out the delegate that signs the
 * account out when its token is lost.
 */
public class PrimaryTokenManager {

    private static final PrimaryTokenManager INSTANCE = new PrimaryTokenManager();

    private final LogoutDelegate mLogoutDelegate = new LogoutDelegate();

    public static PrimaryTokenManager getInstance() {
        return INSTANCE;
    }

    public LogoutDelegate getLogoutDelegate() {
        return mLogoutDelegate;
    }

    public static class LogoutDelegate {

        private static final String TAG = "LogoutDelegate";

        /**
         * Announces the sign-out and clears what the signed-in state left outside the account
         * tables (LogoutResultHelper.dealLogoutSuccess); the caller leaves the account rows out.
         */
        public void logout(Context context) {
            UCLogUtil.i(TAG, "token lost, logout");
            LogoutResultHelper.dealLogoutSuccess(context, true);
        }
    }
}
