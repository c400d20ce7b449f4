/*
 * Dagger members injector for the set-password fragment: it keeps four providers and, in
 * injectMembers, takes one value from each and writes it straight into the fragment's fields. The
 * static inject methods set one field each, so other generated code can reuse them, and the pad
 * flag goes through BaseBootFragment_MembersInjector. The direct assignments need those fields to
 * be non-private and in this package.
 */
package com.platform.usercenter.boot.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the injected fields of BootSetPasswordFragment. */
public final class BootSetPasswordFragment_MembersInjector implements MembersInjector<BootSetPasswordFragment> {
  private final Provider<Boolean> mIsPadProvider;

  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  private final Provider<Boolean> mIsOverseaOpProvider;

  private final Provider<Boolean> mIsExpProvider;

  public BootSetPasswordFragment_MembersInjector(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsOverseaOpProvider,
      Provider<Boolean> mIsExpProvider) {
    this.mIsPadProvider = mIsPadProvider;
    this.mFactoryProvider = mFactoryProvider;
    this.mIsOverseaOpProvider = mIsOverseaOpProvider;
    this.mIsExpProvider = mIsExpProvider;
  }

  public static MembersInjector<BootSetPasswordFragment> create(Provider<Boolean> mIsPadProvider,
      Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mIsOverseaOpProvider,
      Provider<Boolean> mIsExpProvider) {
    // Wraps the providers without reading them; nothing is fetched until injectMembers runs.
    return new BootSetPasswordFragment_MembersInjector(mIsPadProvider, mFactoryProvider, mIsOverseaOpProvider, mIsExpProvider);
  }

  public static void injectMFactory(BootSetPasswordFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  public static void injectMIsOverseaOp(BootSetPasswordFragment instance, boolean mIsOverseaOp) {
    instance.mIsOverseaOp = mIsOverseaOp;
  }

  public static void injectMIsExp(BootSetPasswordFragment instance, boolean mIsExp) {
    instance.mIsExp = mIsExp;
  }

  @Override
  public void injectMembers(BootSetPasswordFragment instance) {
    // Each call asks the providers again, so every injection gets whatever value they give at that
    // moment, in the order pad, factory, oversea, exp.
    BaseBootFragment_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    injectMFactory(instance, mFactoryProvider.get());
    // The provider's Boolean is unboxed into a boolean parameter, so a null from it throws
    // NullPointerException and leaves the later fields unset.
    injectMIsOverseaOp(instance, mIsOverseaOpProvider.get());
    injectMIsExp(instance, mIsExpProvider.get());
  }
}
