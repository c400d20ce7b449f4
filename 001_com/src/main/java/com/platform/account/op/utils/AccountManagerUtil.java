/*
 * Stores and reads per-account string data in the Android AccountManager, always on the first
 * account returned for OPConstants.ACCOUNT_TYPE; the token getter and setter are thin wrappers
 * that fix the key to USER_DATA_OPLUS_TOKEN.
 */
package com.platform.account.op.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.platform.account.base.log.AccountLogUtil;

public class AccountManagerUtil {
    private static final String TAG = "AccountManagerUtil";

    public static void setHeyTapToken(Context context, String token) {
        setUserData(context, OPConstants.USER_DATA_OPLUS_TOKEN, token);
    }

    public static String getHeyTapToken(Context context) {
        return getUserData(context, OPConstants.USER_DATA_OPLUS_TOKEN);
    }

    public static void setUserData(Context context, String key, String value) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(OPConstants.ACCOUNT_TYPE);
        // With no account of that type the write is silently dropped, so a token set before any
        // account exists is lost.
        if (accounts != null && accounts.length > 0) {
            accountManager.setUserData(accounts[0], key, value);
        }
    }

    public static String getUserData(Context context, String key) {
        // Returns "" when no account exists, but AccountManager.getUserData returns null when the
        // key was never set, so callers must handle both.
        String data = "";
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(OPConstants.ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            AccountLogUtil.i(TAG, "accounts is not empty ");
            data = accountManager.getUserData(accounts[0], key);
        }
        return data;
    }

}
