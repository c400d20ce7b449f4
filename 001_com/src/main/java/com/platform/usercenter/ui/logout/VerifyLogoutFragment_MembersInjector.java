/*
 * Fills in the three fields a VerifyLogoutFragment takes from dependency injection: its view-model
 * factory and two boolean flags. The providers are kept from construction. Each injectMembers call
 * asks every one of them for a fresh value and writes it straight into the fragment's fields, so
 * those fields must be reachable from this package.
 */
package com.platform.usercenter.ui.logout;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VerifyLogoutFragment_MembersInjector implements MembersInjector<VerifyLogoutFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsScreenPassProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  public VerifyLogoutFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsScreenPassProvider, Provider<Boolean> mIsOverseaOpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsScreenPassProvider = mIsScreenPassProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static MembersInjector<VerifyLogoutFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsScreenPassProvider, Provider<Boolean> mIsOverseaOpProvider) {
    return new VerifyLogoutFragment_MembersInjector(mFactoryProvider, mIsScreenPassProvider, mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(VerifyLogoutFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // Each Boolean from a provider is unboxed into the boolean parameter, so a provider that
    // returns null throws a NullPointerException here and leaves the later fields unset.
    injectMIsScreenPass(instance, mIsScreenPassProvider.get());
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  public static void injectMFactory(VerifyLogoutFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsScreenPass(VerifyLogoutFragment instance, boolean mIsScreenPass) {
    instance.mIsScreenPass = mIsScreenPass;
  }

  public static void injectMIsOverseaOp(VerifyLogoutFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
