package com.platform.usercenter.op.sdk.accountmanager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.platform.usercenter.AppContextHolder;
import com.platform.account.op.utils.OPConstants;
import com.platform.usercenter.op.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The account that the OP login adds to the system AccountManager (type OPConstants.ACCOUNT_TYPE, which also
 * names its token): its user data, its token, and which packages may see it.
 */
public class AccountManagerHelper {

    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context.getApplicationContext())
                .getAccountsByType(OPConstants.ACCOUNT_TYPE);
        return accounts != null && accounts.length > 0 ? accounts[0] : null;
    }

    public static boolean hasAccount(Context context) {
        return getAccount(context) != null;
    }

    /** The first account's value for key; "" when there is no account. */
    public static String getUserData(Context context, String key) {
        Account account = getAccount(context);
        return account == null ? "" : AccountManager.get(context.getApplicationContext()).getUserData(account, key);
    }

    public static void setUserData(Context context, String key, String value) {
        Account account = getAccount(context);
        if (account != null) {
            AccountManager.get(context.getApplicationContext()).setUserData(account, key, value);
        }
    }

    public static String getAuthToken(Context context) {
        Account account = getAccount(context);
        return account == null ? null
                : AccountManager.get(context.getApplicationContext()).peekAuthToken(account, OPConstants.ACCOUNT_TYPE);
    }

    /** The packages of R.array.package_to_visibility, each visible. */
    public static Map<String, Integer> getPackageVisibility(Context context) {
        Map<String, Integer> visibility = new HashMap<>();
        for (String pkg : context.getResources().getStringArray(R.array.package_to_visibility)) {
            if (pkg != null && !pkg.isEmpty()) {
                visibility.put(pkg, AccountManager.VISIBILITY_VISIBLE);
            }
        }
        return visibility;
    }

    public static boolean isOpPackage(String packageName) {
        return packageName != null && Arrays.asList(AppContextHolder.context.getResources()
                .getStringArray(R.array.package_to_visibility)).contains(packageName);
    }

    /** Removes every account of the type; isFromOp tells whether the OP side asked for it. */
    public static void removeAllOPAccount(boolean isFromOp) {
        AccountManager manager = AccountManager.get(AppContextHolder.context);
        for (Account account : manager.getAccountsByType(OPConstants.ACCOUNT_TYPE)) {
            manager.removeAccountExplicitly(account);
        }
    }
}
