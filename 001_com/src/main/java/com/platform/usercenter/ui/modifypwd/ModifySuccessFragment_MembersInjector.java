/*
 * Dagger members injector for ModifySuccessFragment: it keeps a provider of
 * ViewModelProvider.Factory, and on injectMembers it takes a factory from that provider and writes
 * it into the fragment's package-private mFactory field.
 */
package com.platform.usercenter.ui.modifypwd;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ModifySuccessFragment_MembersInjector implements MembersInjector<ModifySuccessFragment> {
  private final Provider<ViewModelProvider.Factory> mFactoryProvider;

  public ModifySuccessFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    this.mFactoryProvider = mFactoryProvider;
  }

  public static MembersInjector<ModifySuccessFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
    return new ModifySuccessFragment_MembersInjector(mFactoryProvider);
  }

  @Override
  public void injectMembers(ModifySuccessFragment instance) {
    // get() is called again on each injection, so whether fragments share one factory depends on
    // how the provider is scoped.
    injectMFactory(instance, mFactoryProvider.get());
  }

  public static void injectMFactory(ModifySuccessFragment instance,
      ViewModelProvider.Factory mFactory) {
    instance.mFactory = mFactory;
  }
}
