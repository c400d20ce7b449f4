/*
 * Dagger members injector that writes the ViewModel factory and the pad flag into
 * SelectGenderFragment's package-private fields. injectMembers asks each provider for a value, the
 * factory first. The static inject methods set a single field for other generated code. The
 * fragment reads mFactory when onCreate looks up its view model.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SelectGenderFragment_MembersInjector implements MembersInjector<SelectGenderFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsPadProvider;

  public SelectGenderFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> mIsPadProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mIsPadProvider = mIsPadProvider;
  }

  public static MembersInjector<SelectGenderFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsPadProvider) {
    return new SelectGenderFragment_MembersInjector(mFactoryProvider, mIsPadProvider);
  }

  public static void injectMFactory(SelectGenderFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsPad(SelectGenderFragment instance, boolean mIsPad) {
    instance.mIsPad = mIsPad;
  }

  @Override
  public void injectMembers(SelectGenderFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMIsPad(instance, mIsPadProvider.get());
  }
}
