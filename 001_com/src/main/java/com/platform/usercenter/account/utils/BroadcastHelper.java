package com.platform.usercenter.account.utils;

import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Sends the account app's broadcasts. The logout actions are hidden in this build, so they are
 * blank.
 */
public class BroadcastHelper {
    private static final String ACTION_LOGOUT = "";
    private static final String ACTION_OLD_LOGOUT = "";
    private static final String EXTRA_LOGOUT_RESULT = "extra_logout_result";

    private BroadcastHelper() {
    }

    public static void sendBroadcast(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    /** A broadcast that cannot be sent is dropped. */
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        try {
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            UCLogUtil.e(e);
        }
    }

    public static void sendLogoutBroadcast(Context context, boolean success) {
        Intent intent = new Intent(ACTION_LOGOUT);
        intent.putExtra(EXTRA_LOGOUT_RESULT, success);
        context.sendBroadcast(intent);
    }

    public static void SendOldLogoutActionToPkg(Context context) {
        context.sendBroadcast(new Intent(ACTION_OLD_LOGOUT));
    }
}
