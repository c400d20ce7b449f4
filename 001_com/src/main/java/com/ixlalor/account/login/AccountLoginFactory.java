package com.ixlalor.account.login;

import android.content.Intent;

/**
 * Picks the handler that finishes a sign-in for the way the sign-in screen was opened.
 */
public class AccountLoginFactory {

    /**
     * @param active        the app was opened as the member area (the home screen follows the sign-in)
     * @param pendingIntent the next setup step, when the sign-in is one step of the device setup
     * @param requestFrom   who asked for the sign-in
     * @param bindInfo      the accounts an SDK caller asks to bind (the bind screens handle them)
     */
    public static AccountLoginHandler create(boolean active, Intent pendingIntent, String requestFrom, String[] bindInfo) {
        return new AccountLoginHandler(active, pendingIntent, requestFrom, null);
    }

    /**
     * As create, for a sign-in that follows a registration or binding; tipsMsg is shown once it is done.
     */
    public static AccountLoginHandler create(boolean active, Intent pendingIntent, String requestFrom, String token, String tipsMsg) {
        return new AccountLoginHandler(active, pendingIntent, requestFrom, tipsMsg);
    }
}
