/*
 * Lists a user's accounts through AccountManagerWrapper on API 29+ when a_2.a() is true, otherwise
 * by naming getAccountsAsUser with one int parameter and casting the result to Account[].
 */
package com.ixlalor.compat.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.accounts.AccountManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class AccountManagerNative
{
  public static Account[] getAccountsAsUser(AccountManager manager, int userId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return AccountManagerWrapper.getAccountsAsUser(manager, userId);
    }
    // Throws for levels under 29 other than 26 and 28; API 26, 28, or 29+ with a_2.a() false reach
    // the string-named call below.
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return (Account[])c_2.a(c_2.a(AccountManager.class, "getAccountsAsUser", new Class[] { Integer.TYPE }), manager, new Object[] { Integer.valueOf(userId) });
  }
}
