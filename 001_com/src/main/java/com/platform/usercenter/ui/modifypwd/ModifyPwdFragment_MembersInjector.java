/*
 * Fills in the three fields a ModifyPwdFragment takes from dependency injection: its view-model
 * factory, an IAccountProvider and a boolean flag. Each injectMembers call asks every held
 * provider for its current value and writes it straight into the fragment in that order. The
 * static inject methods set one field each without a provider.
 */
package com.platform.usercenter.ui.modifypwd;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class ModifyPwdFragment_MembersInjector implements MembersInjector<ModifyPwdFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  /**
   * A javax Provider wrapping the IAccountProvider; its get() result is what lands in the
   * fragment's field of the same name.
   */
  private final Provider<IAccountProvider> mAccountProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  public ModifyPwdFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider, Provider<Boolean> mIsOverseaOpProvider) {
    this.mFactoryProvider = mFactoryProvider;
    this.mAccountProvider = mAccountProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
  }

  public static MembersInjector<ModifyPwdFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider,
      Provider<IAccountProvider> mAccountProvider,
      Provider<Boolean> mIsOverseaOpProvider) {
    return new ModifyPwdFragment_MembersInjector(mFactoryProvider, mAccountProvider, mIsOverseaOpProvider);
  }

  @Override
  public void injectMembers(ModifyPwdFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
    injectMAccountProvider(instance, mAccountProvider.get());
    // Unboxing the Boolean throws a NullPointerException if the provider returns null, after the
    // first two fields are already set.
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
  }

  public static void injectMFactory(ModifyPwdFragment instance, ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMAccountProvider(ModifyPwdFragment instance,
      IAccountProvider mAccountProvider) {
    instance.mAccountProvider = mAccountProvider;
  }

  public static void injectMIsOverseaOp(ModifyPwdFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }
}
