/*
 * Sets the two injected fields of RefreshTokenPwdLoginFragment from their providers. injectMembers
 * asks each provider for a value, the factory first and then the Boolean flag, and passes each to
 * a static inject method that assigns the fragment's field directly.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefreshTokenPwdLoginFragment_MembersInjector implements MembersInjector<RefreshTokenPwdLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  public RefreshTokenPwdLoginFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsOverseaOpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static MembersInjector<RefreshTokenPwdLoginFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsOverseaOpProvider) {
    return new RefreshTokenPwdLoginFragment_MembersInjector(mFactoryProvider, mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(RefreshTokenPwdLoginFragment instance) {
    // Each call queries the providers again, so whether a fresh value or a shared one comes back
    // depends on how the providers are bound.
    injectMFactory(instance, mFactoryProvider.get());
    // The Boolean from the provider is unboxed to a primitive for injectMIsOverseaOp, so a null
    // from this provider throws NullPointerException here.
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  public static void injectMFactory(RefreshTokenPwdLoginFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsOverseaOp(RefreshTokenPwdLoginFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
