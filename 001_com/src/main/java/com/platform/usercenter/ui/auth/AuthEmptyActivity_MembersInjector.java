/*
 * Dagger members injector that sets the factory field of AuthEmptyActivity. injectMembers takes a
 * ViewModelProvider.Factory from the provider and passes it to the static injectFactory, which
 * does a plain field assignment.
 */
package com.platform.usercenter.ui.auth;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class AuthEmptyActivity_MembersInjector implements MembersInjector<AuthEmptyActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public AuthEmptyActivity_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<AuthEmptyActivity> create(Provider<ViewModelProvider.Factory> factoryProvider) {
    return new AuthEmptyActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(AuthEmptyActivity instance) {
    // get() runs on every injection, so whether activities share one factory depends on how the
    // provider is scoped.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(AuthEmptyActivity instance, ViewModelProvider.Factory factory) {
    instance.factory = factory;
  }
}
