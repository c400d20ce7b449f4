package com.ixlalor.account.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixlalor.account.AccountApplication;

/**
 * The signed-in account of this app's type in the system account store.
 */
public class AccountUtils {
    public static final String ACCOUNT_TYPE = "com.ixlalor.account";

    /**
     * Whether the profile screen hides the line that says what the profile is shown to.
     */
    public static boolean PROFILE_HIDDEN = false;

    public static boolean isLoggedIn(Context context) {
        return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0;
    }

    public static void saveString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStoredValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Drops every value stored for the signed-in account (its country and the like), as when the
     * server no longer knows the account.
     */
    public static void clearStoredValues() {
        PreferenceManager.getDefaultSharedPreferences(AccountApplication.getAppContext()).edit().clear().apply();
    }

    /**
     * Copies the saved "oplustoken" (and the service name it is for) onto the account.
     */
    public static boolean updateAccountToken(Context context, Account account, String serviceName) {
        String token = getStoredValue(context, "oplustoken");
        if (account == null || TextUtils.isEmpty(token)) {
            return false;
        }
        AccountManager am = AccountManager.get(context);
        am.setUserData(account, "oplustoken", token);
        am.setUserData(account, "extra_heytap_service_name", serviceName);
        return true;
    }

    /**
     * True once the signed-in account's country was stored.
     */
    public static boolean hasStoredCountry(Context context) {
        return getStoredValue(context, "country") != null;
    }

    /**
     * The label of an installed app; the package name when the app is unknown.
     */
    public static String getAppName(Context context, String packageName) {
        return ToastUtils.getAppName(context, packageName);
    }
}
