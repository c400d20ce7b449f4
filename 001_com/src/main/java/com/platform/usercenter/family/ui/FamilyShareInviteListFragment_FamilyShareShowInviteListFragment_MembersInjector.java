/*
 * Fills the package-private mFactory field of the nested invite-list fragment with a
 * ViewModelProvider.Factory taken from a javax.inject Provider. It has to run before that
 * fragment's onCreate, because onCreate builds the view model with this factory.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector implements MembersInjector<FamilyShareInviteListFragment.FamilyShareShowInviteListFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FamilyShareInviteListFragment.FamilyShareShowInviteListFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareInviteListFragment_FamilyShareShowInviteListFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareInviteListFragment.FamilyShareShowInviteListFragment instance) {
    // Each call asks the Provider for a factory again, so the instance received depends on the
    // Provider's own scoping.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(
      FamilyShareInviteListFragment.FamilyShareShowInviteListFragment instance,
      ViewModelProvider.Factory mFactory) {
    // The field is written directly, which works because the field is package-private and this
    // class is in the same package.
    instance.mFactory = mFactory;
  }
}
