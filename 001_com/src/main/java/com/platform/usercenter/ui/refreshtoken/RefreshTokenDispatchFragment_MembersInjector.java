/*
 * Dagger members injector for RefreshTokenDispatchFragment that fills two fields: mFactory from a
 * ViewModelProvider.Factory provider and diffProvider from an IDiffProvider provider.
 * injectMembers takes each value from its Provider at call time, assigning the factory first and
 * then the diff provider. The static injectors write the fields directly, so both fields must be
 * reachable from this package.
 */
package com.platform.usercenter.ui.refreshtoken;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.api.IDiffProvider;

public final class RefreshTokenDispatchFragment_MembersInjector implements MembersInjector<RefreshTokenDispatchFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<IDiffProvider> diffProvider;

  public RefreshTokenDispatchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IDiffProvider> diffProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.diffProvider = diffProvider;
  }

  public static MembersInjector<RefreshTokenDispatchFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IDiffProvider> diffProvider) {
    return new RefreshTokenDispatchFragment_MembersInjector(mFactoryProvider, diffProvider);
  }

  @Override
  public void injectMembers(RefreshTokenDispatchFragment instance) {
    // Each call takes new values from the providers; whether they are shared instances depends on
    // how the providers were bound.
    injectMFactory(instance, mFactoryProvider.get());
    injectDiffProvider(instance, diffProvider.get());
  }

  public static void injectMFactory(RefreshTokenDispatchFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectDiffProvider(RefreshTokenDispatchFragment instance,
      IDiffProvider diffProvider) {
    instance.diffProvider = diffProvider;
  }
}
