/*
 * Fills two ViewModel factory fields of a TeenageAuthActivity. The first provider is assigned as a
 * Provider, so the activity can resolve a factory later. The second is resolved once during
 * injection, and the resulting factory object is stored.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.sdk.teenage.auth.ui.TeenageAuthActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TeenageAuthActivity_MembersInjector implements MembersInjector<TeenageAuthActivity> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider2;

  public TeenageAuthActivity_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    this.mFactoryProvider = mFactoryProvider;
    this.mFactoryProvider2 = mFactoryProvider2;
  }

  public static MembersInjector<TeenageAuthActivity> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider2) {
    return new TeenageAuthActivity_MembersInjector(mFactoryProvider, mFactoryProvider2);
  }

  @Override
  public void injectMembers(TeenageAuthActivity instance) {
    // Storing the provider itself defers resolution, whereas calling get() on the second provider
    // fixes the factory at injection time.
    injectMFactoryProvider(instance, mFactoryProvider);
    injectMFactory(instance, mFactoryProvider2.get());
  }

  /**
   * The static setters can be called without an injector instance and write directly to the
   * activity's fields.
   */
  public static void injectMFactoryProvider(TeenageAuthActivity instance,
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    instance.mFactoryProvider = mFactoryProvider;
  }

  public static void injectMFactory(TeenageAuthActivity instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
