/*
 * Dagger members injector that sets UserInfoInject's package-visible androidInjector field.
 * injectMembers asks the provider on every call, and the static injectAndroidInjector lets callers
 * set the field directly with a ready injector.
 */
package com.platform.usercenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

public final class UserInfoInject_MembersInjector implements MembersInjector<UserInfoInject> {
  private final javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public UserInfoInject_MembersInjector(
      javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<UserInfoInject> create(
      javax.inject.Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new UserInfoInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(UserInfoInject instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  public static void injectAndroidInjector(UserInfoInject instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // Writes the field directly, which works because the field is package-private and this class
    // is in the same package.
    instance.androidInjector = androidInjector;
  }
}
