/*
 * Sets the androidInjector field of a VerifyInject. create wraps the provider, and injectMembers
 * fetches a DispatchingAndroidInjector and passes it to the static injectAndroidInjector. That
 * static method can also be called directly with an injector already in hand.
 */
package com.platform.usercenter.verify.di;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;

public final class VerifyInject_MembersInjector implements MembersInjector<VerifyInject> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public VerifyInject_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<VerifyInject> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new VerifyInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(VerifyInject instance) {
    // get runs on every injection, so whether two instances share an injector depends only on the
    // provider given to create.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(VerifyInject instance,
                                           DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
