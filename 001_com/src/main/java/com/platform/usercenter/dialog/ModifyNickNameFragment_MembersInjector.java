/*
 * Fills the three injected fields of ModifyNickNameFragment from providers. injectMembers calls
 * each provider's get() once, in the order factory, isExp, isPad, and hands each value to the
 * matching static setter. The static setters write the package-private fields directly and can
 * also be called one at a time.
 */
package com.platform.usercenter.dialog;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModifyNickNameFragment_MembersInjector implements MembersInjector<ModifyNickNameFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> isPadProvider;

  public ModifyNickNameFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> isPadProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.isExpProvider = isExpProvider;
    this.isPadProvider = isPadProvider;
  }

  public static MembersInjector<ModifyNickNameFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> isPadProvider) {
    return new ModifyNickNameFragment_MembersInjector(mFactoryProvider, isExpProvider, isPadProvider);
  }

  @Override
  public void injectMembers(ModifyNickNameFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    // Both Boolean providers are unboxed into primitive parameters, so a null from either one
    // throws a NullPointerException.
    injectIsExp(instance, isExpProvider.get());
    injectIsPad(instance, isPadProvider.get());
  }

  public static void injectMFactory(ModifyNickNameFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectIsExp(ModifyNickNameFragment instance, boolean isExp) {
    instance.isExp = isExp;
  }

  public static void injectIsPad(ModifyNickNameFragment instance, boolean isPad) {
    instance.isPad = isPad;
  }
}
