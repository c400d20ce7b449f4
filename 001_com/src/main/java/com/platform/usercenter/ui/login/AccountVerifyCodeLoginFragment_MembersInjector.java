/*
 * Each static method writes one value straight into a field of the fragment, with no checks. A
 * null or a repeated call simply overwrites what was there, so the values hold only when these run
 * before the fragment reads its fields.
 */
package com.platform.usercenter.ui.login;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Sets the fragment's injected fields: the view-model factory, the router, the static url and the
 * region and feature flags.
 */
public final class AccountVerifyCodeLoginFragment_MembersInjector {

  /**
   * No instances: callers use only the static methods.
   */
  private AccountVerifyCodeLoginFragment_MembersInjector() {
  }

  public static void injectMFactory(AccountVerifyCodeLoginFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMRouter(AccountVerifyCodeLoginFragment instance, ARouter mRouter) {
    instance.mRouter = mRouter;
  }

  public static void injectMIsOverSeaOP(AccountVerifyCodeLoginFragment instance, boolean mIsOverSeaOP) {
    instance.mIsOverSeaOP = mIsOverSeaOP;
  }

  public static void injectMIsFeedback(AccountVerifyCodeLoginFragment instance, boolean mIsFeedback) {
    instance.mIsFeedback = mIsFeedback;
  }

  public static void injectMIsExp(AccountVerifyCodeLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  public static void injectMHasWesternEurope(AccountVerifyCodeLoginFragment instance, boolean mHasWesternEurope) {
    instance.mHasWesternEurope = mHasWesternEurope;
  }

  /**
   * Stored exactly as given, so a null leaves mStaticUrl null.
   */
  public static void injectMStaticUrl(AccountVerifyCodeLoginFragment instance, String mStaticUrl) {
    instance.mStaticUrl = mStaticUrl;
  }
}
