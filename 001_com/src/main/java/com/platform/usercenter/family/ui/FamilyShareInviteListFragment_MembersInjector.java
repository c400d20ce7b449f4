/*
 * Dagger members injector: on injectMembers it asks the provider for a ViewModelProvider.Factory
 * and writes it into the fragment's mFactory field.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/** Fills the injected fields of FamilyShareInviteListFragment. */
public final class FamilyShareInviteListFragment_MembersInjector implements MembersInjector<FamilyShareInviteListFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public FamilyShareInviteListFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<FamilyShareInviteListFragment> create(
      Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new FamilyShareInviteListFragment_MembersInjector(mFactoryProvider);
  }

  /**
   * Static, so a component can set the field directly; this needs mFactory to be visible from this
   * package.
   */
  public static void injectMFactory(FamilyShareInviteListFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }

  @Override
  public void injectMembers(FamilyShareInviteListFragment instance) {
    // Provider.get runs on every injection, so the binding's scope decides whether fragments share
    // one factory.
    injectMFactory(instance, mFactoryProvider.get());
  }
}
