// Stand-in for the vendor's framework wrapper library (not served): hidden AccountManager calls.
package com.ixlalor.inner.accounts;

import d.c.d.a.c_2;
import android.accounts.Account;
import android.accounts.AccountManager;

public class AccountManagerWrapper {
    public static Account[] getAccountsAsUser(AccountManager manager, int userId) {
        return (Account[]) c_2.a(c_2.a(AccountManager.class, "getAccountsAsUser", int.class), manager, userId);
    }
}
