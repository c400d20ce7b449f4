/*
 * Fills in the two injected fields of ModifyPwdFragment's nested preference fragment: a view-model
 * factory and an IAccountProvider. injectMembers asks each held provider for its value and writes
 * it straight into the instance, the factory first. Unlike the outer fragment's injector, this one
 * sets no boolean flag.
 */
package com.platform.usercenter.ui.modifypwd;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class ModifyPwdFragment_ModifyPwdPreferenceFragment_MembersInjector implements MembersInjector<ModifyPwdFragment.ModifyPwdPreferenceFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * Holds a Provider of IAccountProvider, not the account provider itself; get() yields the
   * instance written into the fragment.
   */
  private final Provider<IAccountProvider> mAccountProvider;

  public ModifyPwdFragment_ModifyPwdPreferenceFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
  }

  public static MembersInjector<ModifyPwdFragment.ModifyPwdPreferenceFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider) {
    return new ModifyPwdFragment_ModifyPwdPreferenceFragment_MembersInjector(mFactoryProvider, mAccountProvider);
  }

  @Override
  public void injectMembers(ModifyPwdFragment.ModifyPwdPreferenceFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
  }

  /**
   * Static, so a caller holding a factory can set the field without building this injector.
   */
  public static void injectMFactory(ModifyPwdFragment.ModifyPwdPreferenceFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMAccountProvider(
      ModifyPwdFragment.ModifyPwdPreferenceFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }
}
