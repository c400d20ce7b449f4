package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.am.a_2;

/**
 * Copies the provided factory into the package-private mFactory, so this class must stay in the
 * fragment's package. It must run before the fragment's onCreate reads mFactory.
 */
public final class FamilyShareSendInviteFragment_MembersInjector implements a_2<FamilyShareSendInviteFragment> {
  private final com.jalrovik.mm.a_2<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareSendInviteFragment_MembersInjector(
      com.jalrovik.mm.a_2<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static a_2<FamilyShareSendInviteFragment> create(
      com.jalrovik.mm.a_2<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareSendInviteFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(FamilyShareSendInviteFragment instance) {
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(FamilyShareSendInviteFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
