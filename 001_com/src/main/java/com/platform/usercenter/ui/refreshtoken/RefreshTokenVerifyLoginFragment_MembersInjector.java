/*
 * Sets the one ViewModelProvider.Factory field of RefreshTokenVerifyLoginFragment. injectMembers
 * takes a value from the provider and passes it to the static injectMFactory, which assigns the
 * field directly, so that field must be reachable from this package.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefreshTokenVerifyLoginFragment_MembersInjector implements MembersInjector<RefreshTokenVerifyLoginFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RefreshTokenVerifyLoginFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RefreshTokenVerifyLoginFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RefreshTokenVerifyLoginFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(RefreshTokenVerifyLoginFragment instance) {
    // Each call fetches from the provider again, so repeated injections may get different
    // factories, depending on how the provider is bound.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(RefreshTokenVerifyLoginFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
