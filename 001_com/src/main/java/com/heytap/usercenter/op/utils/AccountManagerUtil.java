/*
 * Reads and writes per-account user data on the first Android account of OPConstants.ACCOUNT_TYPE,
 * using the app context held by BaseApp. The token getter and setter are thin wrappers that fix
 * the key to USER_DATA_OPLUS_TOKEN.
 */
package com.heytap.usercenter.op.utils;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;

public class AccountManagerUtil {

    private static final String TAG = "AccountManagerUtil";

    public static void setHeyTapToken(String token) {
        setUserData(OPConstants.USER_DATA_OPLUS_TOKEN, token);
    }

    public static String getHeyTapToken() {
        return getUserData(OPConstants.USER_DATA_OPLUS_TOKEN);
    }

    /**
     * Returns the empty string when no account of the type exists. Otherwise it returns whatever
     * AccountManager stores under the key for the first account, which is null if that key was
     * never set.
     */
    public static String getUserData(String key) {
        String result = "";
        AccountManager accountManager = AccountManager.get(BaseApp.mContext);
        Account[] accounts = accountManager.getAccountsByType(OPConstants.ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            UCLogUtil.i(TAG,"accounts is not empty ");
            result = accountManager.getUserData(accounts[0], key);
        }
        return result;
    }

    /**
     * Does nothing when no account of the type exists, so a value set before the account is added
     * is not kept. Only accounts[0] is written, which is the same account getUserData reads.
     */
    public static void setUserData(String key, String value) {
        AccountManager accountManager = AccountManager.get(BaseApp.mContext);
        Account[] accounts = accountManager.getAccountsByType(OPConstants.ACCOUNT_TYPE);
        if (accounts != null && accounts.length > 0) {
            accountManager.setUserData(accounts[0], key, value);
        }
    }

}
