/*
 * Dagger members injector for ModifyFullNameFragment. injectMembers takes one value from each
 * provider and writes it straight into the fragment's package-private mFactory and isPad fields,
 * which is why this class lives in the same package. The static inject methods let each field be
 * set on its own.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModifyFullNameFragment_MembersInjector implements MembersInjector<ModifyFullNameFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> isPadProvider;

  public ModifyFullNameFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<Boolean> isPadProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.isPadProvider = isPadProvider;
  }

  public static MembersInjector<ModifyFullNameFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isPadProvider) {
    return new ModifyFullNameFragment_MembersInjector(mFactoryProvider, isPadProvider);
  }

  @Override
  public void injectMembers(ModifyFullNameFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // The provider's Boolean is unboxed for the primitive parameter, so a null value would throw
    // NullPointerException here.
    injectIsPad(instance, isPadProvider.get());
  }

  public static void injectMFactory(ModifyFullNameFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectIsPad(ModifyFullNameFragment instance, boolean isPad) {
    instance.isPad = isPad;
  }
}
