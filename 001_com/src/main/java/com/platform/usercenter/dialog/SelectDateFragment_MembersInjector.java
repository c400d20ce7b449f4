/*
 * Fills SelectDateFragment's injected factory and pad flag from providers. injectMembers calls
 * each provider's get() once, factory first, and writes the values through the static setters,
 * which assign the package-private fields directly.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectDateFragment_MembersInjector implements MembersInjector<SelectDateFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsPadProvider;

  public SelectDateFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsPadProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<SelectDateFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsPadProvider) {
    return new SelectDateFragment_MembersInjector(mFactoryProvider, mIsPadProvider);
  }

  @Override
  public void injectMembers(SelectDateFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The Boolean is unboxed into the primitive mIsPad parameter, so a null from the provider
    // throws a NullPointerException.
    injectMIsPad(instance, mIsPadProvider.get());
  }

  public static void injectMFactory(SelectDateFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsPad(SelectDateFragment instance, boolean mIsPad) {
    instance.mIsPad = mIsPad;
  }
}
