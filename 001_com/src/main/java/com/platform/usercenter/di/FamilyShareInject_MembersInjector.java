/*
 * Members injector for FamilyShareInject that writes its package-private androidInjector field
 * from a provider. injectMembers takes one value from the provider on each call, and the static
 * setter lets other code assign a known injector directly.
 */
package com.platform.usercenter.di;

import dagger.MembersInjector;
import javax.inject.Provider;

import dagger.android.DispatchingAndroidInjector;

public final class FamilyShareInject_MembersInjector implements MembersInjector<FamilyShareInject> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public FamilyShareInject_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {

    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<FamilyShareInject> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new FamilyShareInject_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(FamilyShareInject instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  /**
   * Writes the field directly, which works only because this class shares the package of
   * FamilyShareInject.
   */
  public static void injectAndroidInjector(
      FamilyShareInject instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
