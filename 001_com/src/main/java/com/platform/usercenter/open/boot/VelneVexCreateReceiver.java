/*
 * Reacts to either of two broadcast actions by scheduling a login reminder and starting the local
 * message box service; null intents and other actions are ignored.
 */
package com.platform.usercenter.open.boot;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.LocalMsgBoxService;
import com.platform.usercenter.constant.ActionConstants;
import com.platform.usercenter.user.remind.login.LoginRemindManager;

public class VelneVexCreateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && (
                "com.veldatia.action.broadcast.velnevex".equals(intent.getAction())
                        || ActionConstants.getRemindAction().equals(intent.getAction())
        )) {
            // 3 * AlarmManager.INTERVAL_DAY is 259,200,000 ms, three days.
            LoginRemindManager.scheduleRemind(context, 3 * AlarmManager.INTERVAL_DAY);
            LocalMsgBoxService.startLocalMsgBox(context,true);
        }
    }
}
