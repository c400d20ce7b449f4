/*
 * Handles the login-reminder alarm. When no account is logged in, the action is one of the two
 * reminder actions and the stored reminder time is due, it re-arms the alarm and shows the login
 * notification.
 */
package com.platform.usercenter.user.remind.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.util.MsgBoxConstant;

@IgnoreTrace
public class LoginRemindReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        BroadcastInjector.INSTANCE.injectOnReceive("Account", "MsgBox", "LoginRemindReceiver", intent);
        if (!AccountAgent.isLogin(context, "")) {
            if(MsgBoxConstant.isActionFlavor(intent.getAction(), LoginRemindManager.LOGIN_REMIND_BROADCAST_ACTION, "com.veldatia.action.receiver.login_remind_receiver")){
                if (LoginRemindManager.queryLoginRemindStatus()) {
                    // 30天后再次提醒登录
                    LoginRemindManager.isNeedRegisterAlart(context, 30 * 24 * 3600 * 1000L);
                    LoginRemindManager.showLoginNotification(context);
                }
            }
        }
    }
}
