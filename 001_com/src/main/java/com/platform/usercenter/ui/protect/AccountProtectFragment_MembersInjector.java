/*
 * Dagger members injector that fills AccountProtectFragment.mFactory from a Provider of
 * ViewModelProvider.Factory. injectMembers takes a value from the provider on each call. The
 * static injectMFactory assigns a given factory directly, which works because the field is
 * package-private in this package.
 */
package com.platform.usercenter.ui.protect;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountProtectFragment_MembersInjector implements MembersInjector<AccountProtectFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public AccountProtectFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<AccountProtectFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new AccountProtectFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(AccountProtectFragment instance) {
    // Must run before the fragment's sendApply, which passes this factory to ViewModelProviders.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(AccountProtectFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
