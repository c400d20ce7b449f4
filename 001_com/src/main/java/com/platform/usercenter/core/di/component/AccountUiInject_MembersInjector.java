/*
 * Dagger-style members injector that fills AccountUiInject's androidInjector field from a
 * Provider.
 */
package com.platform.usercenter.core.di.component;

import dagger.MembersInjector;
import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;

public final class AccountUiInject_MembersInjector implements MembersInjector<AccountUiInject> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public AccountUiInject_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<AccountUiInject> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new AccountUiInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(AccountUiInject instance) {
    // The provider is queried on each injectMembers call, so the instance receives whatever the
    // provider yields at that moment.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(AccountUiInject instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // A direct field write works because the field is package-private and this class shares its
    // package.
    instance.androidInjector = androidInjector;
  }
}
