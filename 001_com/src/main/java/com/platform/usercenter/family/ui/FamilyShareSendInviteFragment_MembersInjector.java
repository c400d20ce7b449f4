/*
 * Fills the package-visible mFactory field of a FamilyShareSendInviteFragment: injectMembers asks
 * the provider for a factory on each call and passes it to injectMFactory, which assigns it
 * directly. This must happen before the fragment's onCreate, which uses mFactory to obtain both
 * ViewModels.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class FamilyShareSendInviteFragment_MembersInjector implements MembersInjector<FamilyShareSendInviteFragment> {
  private final javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareSendInviteFragment_MembersInjector(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FamilyShareSendInviteFragment> create(
      javax.inject.Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareSendInviteFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareSendInviteFragment instance) {
    // The provider is queried on every injection, so each fragment instance receives whatever
    // factory the provider returns at that moment.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(FamilyShareSendInviteFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
