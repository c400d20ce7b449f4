/*
 * Dagger members injector that supplies RefreshTokenOneKeyFragment's view model factory.
 * injectMembers gets a value from the provider on each call and writes it into the fragment's
 * package-private mFactory field.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefreshTokenOneKeyFragment_MembersInjector implements MembersInjector<RefreshTokenOneKeyFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public RefreshTokenOneKeyFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<RefreshTokenOneKeyFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new RefreshTokenOneKeyFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(RefreshTokenOneKeyFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  /**
   * Being static, this can set the field without an injector instance. It sits in the fragment's
   * package because mFactory is package-private.
   */
  public static void injectMFactory(RefreshTokenOneKeyFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
