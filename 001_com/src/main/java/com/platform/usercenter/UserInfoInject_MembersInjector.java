package com.platform.usercenter;

import com.jalrovik.am.a_2;

import dagger.android.DispatchingAndroidInjector;

/**
 * Fills UserInfoInject.androidInjector by direct field write, so that field must stay non-private
 * and in the same package.
 */
public final class UserInfoInject_MembersInjector implements a_2<UserInfoInject> {
  private final com.jalrovik.mm.a_2<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public UserInfoInject_MembersInjector(
      com.jalrovik.mm.a_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static a_2<UserInfoInject> create(
      com.jalrovik.mm.a_2<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new UserInfoInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(UserInfoInject instance) {
    // Takes the value from the provider on each call.
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance.
   */
  public static void injectAndroidInjector(UserInfoInject instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
