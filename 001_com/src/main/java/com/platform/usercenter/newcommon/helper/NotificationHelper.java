package com.platform.usercenter.newcommon.helper;

import android.content.Context;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.user.remind.login.LoginRemindManager;

/**
 * The notifications that the periodic report task checks for.
 */
public class NotificationHelper {

    private static final long LOGIN_REMIND_INTERVAL = 30 * 24 * 3600 * 1000L;

    /**
     * The sign-in reminder, in case its alarm was lost: a signed-out user whose reminder time has
     * passed gets the next reminder scheduled (30 days on) and the reminder notification shown, as
     * LoginRemindReceiver does when the alarm fires.
     */
    public static void checkNotification(Context context) {
        if (!AccountAgent.isLogin(context, "") && LoginRemindManager.queryLoginRemindStatus()) {
            LoginRemindManager.isNeedRegisterAlart(context, LOGIN_REMIND_INTERVAL);
            LoginRemindManager.showLoginNotification(context);
        }
    }
}
