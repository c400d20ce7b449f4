/*
 * Sends a user-info-changed broadcast unless both nicknames are non-empty and equal; the broadcast
 * carries empty strings, not the nicknames.
 */
package com.platform.usercenter;

import android.content.Context;

import android.text.TextUtils;
import com.platform.usercenter.account.util.SendBroadCastHelper;

public class UserInfoChangeNotifyUtils {

    /**
     * The old nickname is passed as empty, so the equality check never returns early and the
     * broadcast is always sent.
     */
    public static void notifyUserInfoChange(Context context, String newNickName) {
        notifyUserInfoChange(context, "", newNickName);
    }

    public static void notifyUserInfoChange(Context context, String oldNickName, String newNickName) {
        if (!TextUtils.isEmpty(oldNickName)
                && !TextUtils.isEmpty(newNickName)
                && oldNickName.equals(newNickName)) {
            return;
        }
        SendBroadCastHelper.sendUserInfoChangedBroadcast(context, "", "", "");
    }
}
