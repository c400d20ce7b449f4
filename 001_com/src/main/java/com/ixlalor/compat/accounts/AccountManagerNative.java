package com.ixlalor.compat.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.accounts.AccountManagerWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.MethodInvoker;

public class AccountManagerNative
{
  public static Account[] getAccountsAsUser(AccountManager manager, int userId)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return AccountManagerWrapper.getAccountsAsUser(manager, userId);
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return (Account[])MethodInvoker.invoke(MethodInvoker.getMethod(AccountManager.class, "getAccountsAsUser", new Class[] { Integer.TYPE }), manager, new Object[] { Integer.valueOf(userId) });
  }
}
