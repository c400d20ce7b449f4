package com.platform.usercenter.support.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * The app's account in the system AccountManager (type ACCOUNT_TYPE): its user data and the primary
 * token kept as its auth token of type PRIMARY_TOKEN_TYPE (the launcher's sign-in keeps its own token
 * under ACCOUNT_TYPE, which the older store's migration neither reads nor clears).
 */
public class AccountManagerHelper {
    private static final String TAG = "AccountManagerHelper";
    public static final String ACCOUNT_TYPE = "com.ixlalor.account";
    public static final String KEY_SSOID = "ACCOUNT_KEY_SSOID";
    public static final String KEY_ACCOUNT_NAME = "ACCOUNT_KEY_ACCOUNT_NAME";
    public static final String KEY_USER_NAME = "ACCOUNT_KEY_USER_NAME";
    public static final String PRIMARY_TOKEN_TYPE = "ACCOUNT_KEY_PRIMARY_TOKEN";

    /** Receives the primary token asked for with requestPrimaryToken; null when there is none. */
    public interface PrimaryTokenCallback {
        void onPrimaryToken(String token);
    }

    private static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context.getApplicationContext()).getAccountsByType(ACCOUNT_TYPE);
        return accounts != null && accounts.length > 0 ? accounts[0] : null;
    }

    /** The account's value for key; null when there is no account. */
    public static String getUserData(Context context, String key) {
        Account account = getAccount(context);
        return account == null ? null : AccountManager.get(context.getApplicationContext()).getUserData(account, key);
    }

    /** Sets (null: removes) the account's value for key; does nothing without an account. */
    public static void updateUserData(Context context, String key, String value) {
        Account account = getAccount(context);
        if (account != null) {
            AccountManager.get(context.getApplicationContext()).setUserData(account, key, value);
        }
    }

    /** The primary token cached on the account, read at once; null when there is none. */
    public static String syncQueryAuthToken(Context context) {
        Account account = getAccount(context);
        return account == null ? null : AccountManager.get(context.getApplicationContext()).peekAuthToken(account, PRIMARY_TOKEN_TYPE);
    }

    /**
     * Writes the account's primary token (null clears it, so all-null arguments take the token off
     * the account) and the ssoid and names that are given. Does nothing without an account.
     */
    public static void updateAccount(Context context, String ssoid, String accountName, String userName, String primaryToken) {
        Account account = getAccount(context);
        if (account == null) {
            return;
        }
        AccountManager manager = AccountManager.get(context.getApplicationContext());
        if (ssoid != null) {
            manager.setUserData(account, KEY_SSOID, ssoid);
        }
        if (accountName != null) {
            manager.setUserData(account, KEY_ACCOUNT_NAME, accountName);
        }
        if (userName != null) {
            manager.setUserData(account, KEY_USER_NAME, userName);
        }
        manager.setAuthToken(account, PRIMARY_TOKEN_TYPE, primaryToken);
    }

    /** Asks the AccountManager for the account's token; the callback gets null without an account or on error. */
    public static void requestPrimaryToken(Context context, Activity activity, PrimaryTokenCallback callback) {
        Account account = getAccount(context);
        if (account == null) {
            callback.onPrimaryToken(null);
            return;
        }
        AccountManager.get(context.getApplicationContext()).getAuthToken(account, PRIMARY_TOKEN_TYPE, null, activity,
                (AccountManagerFuture<Bundle> future) -> {
                    String token = null;
                    try {
                        token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, "requestPrimaryToken " + e.getMessage());
                    }
                    callback.onPrimaryToken(token);
                }, null);
    }
}
