/*
 * Dagger members injector for the verify-code login fragment: it keeps three providers, and
 * injectMembers takes one value from each and assigns it to the fragment's fields. The pad flag is
 * written through BaseBootFragment_MembersInjector, and the two static methods each set one field
 * for reuse by other generated code. The fragment's fields must therefore be reachable from this
 * package.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the injected fields of BootVerifyCodeLoginFragment. */
public final class BootVerifyCodeLoginFragment_MembersInjector implements MembersInjector<BootVerifyCodeLoginFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootVerifyCodeLoginFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootVerifyCodeLoginFragment> create(
      Provider<Boolean> mIsPadProvider, Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsExpProvider) {
    // Only stores the providers; they are first read when injectMembers runs.
    return new BootVerifyCodeLoginFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsExpProvider);
  }

  public static void injectMFactory(BootVerifyCodeLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsExp(BootVerifyCodeLoginFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Override
  public void injectMembers(BootVerifyCodeLoginFragment instance) {
    // Providers are read on every injection, in the order pad, factory, exp; the Boolean values
    // are unboxed, so a null from a provider throws before the remaining fields are set.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }
}
