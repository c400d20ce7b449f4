/*
 * Tells the system settings app that message-box data changed, by sending a broadcast for
 * ACTION_DATA_CHANGED limited to the com.android.settings package through BroadcastHelper and the
 * app-wide BaseApp.mContext.
 */
package com.platform.usercenter.msgbox.helpler;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.utils.BroadcastHelper;

/**
 * 消息箱通知助手
 *
 */
public final class MsgboxNotifyHelper {
    //数据变化广播
    private static final String ACTION_DATA_CHANGED = "uc.action.messagebox.DATA_CHANGED";

    @SuppressLint("WrongConstant")
    public static void notifySettings() {
        //通知设置中心
        Intent intentBox = new Intent(ACTION_DATA_CHANGED);
        intentBox.setPackage("com.android.settings");

        BroadcastHelper.sendBroadcast(BaseApp.mContext, intentBox);
    }
}
