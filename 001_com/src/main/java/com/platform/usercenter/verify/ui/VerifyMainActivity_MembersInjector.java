/*
 * Sets the ViewModelProvider.Factory field of a VerifyMainActivity. injectMembers fetches a
 * factory from the provider and passes it to the static injectFactory. The verify core component
 * also calls injectFactory directly with its cached VerifyViewModelFactory.
 */
package com.platform.usercenter.verify.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
public final class VerifyMainActivity_MembersInjector implements MembersInjector<VerifyMainActivity> {
  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public VerifyMainActivity_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<VerifyMainActivity> create(
      Provider<ViewModelProvider.Factory> factoryProvider) {
    return new VerifyMainActivity_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(VerifyMainActivity instance) {
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(VerifyMainActivity instance,
      ViewModelProvider.Factory factory) {
    // The field is written straight from another class, so it has to be visible within the
    // package. This must run before the activity first reads it.
    instance.factory = factory;
  }
}
