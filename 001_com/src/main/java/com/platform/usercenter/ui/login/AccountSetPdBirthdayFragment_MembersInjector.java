/*
 * Static setters that put the view-model factory and two boolean flags onto an
 * AccountSetPdBirthdayFragment. Each call just overwrites its field, with no checks.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

public final class AccountSetPdBirthdayFragment_MembersInjector {
  public static void injectMFactory(AccountSetPdBirthdayFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(AccountSetPdBirthdayFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMIsOverseaOP(AccountSetPdBirthdayFragment instance,
      boolean mIsOverseaOP) {
    instance.mIsOverseaOP = mIsOverseaOP;
  }
}
