package com.platform.usercenter.support;

import android.content.Context;

import com.platform.usercenter.account.utils.BroadcastHelper;

/**
 * Announces account changes of the older user centre to the other apps.
 */
public class AccountBroadcastHelper {

    /** Announces that the account is signed out (the global and the older logout broadcasts). */
    public static void sendLogoutBroadcast(Context context) {
        BroadcastHelper.sendLogoutBroadcast(context, true);
        BroadcastHelper.SendOldLogoutActionToPkg(context);
    }
}
