/*
 * Sets the androidInjector field of an ApkInject to a DispatchingAndroidInjector from a Provider.
 * injectMembers asks the provider for a value on every call and passes it to the static setter,
 * which other code can also call directly.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import javax.inject.Provider;
import dagger.android.DispatchingAndroidInjector;

public final class ApkInject_MembersInjector implements MembersInjector<ApkInject> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public ApkInject_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<ApkInject> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new ApkInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(ApkInject instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(ApkInject instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Assigns the field directly, so ApkInject must keep androidInjector non-private and in this
    // package.
    instance.androidInjector = androidInjector;
  }
}
