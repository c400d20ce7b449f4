/*
 * Dagger injector: create wraps the provider, and each injectMembers call draws one factory and
 * gives it to the public static setter, usable without an injector instance.
 */
package com.platform.usercenter.ui.cloud;

import com.platform.usercenter.viewmodel.AccountViewModelFactory;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets viewModelFactory on ContactMergeGuideFragment. injectMembers must run before the fragment builds its view
 * models.
 */
public final class ContactMergeGuideFragment_MembersInjector implements MembersInjector<ContactMergeGuideFragment> {
  /**
   * Queried on each injectMembers call; whether the factory is shared depends on its binding.
   */
  private final Provider<AccountViewModelFactory> viewModelFactoryProvider;

  public ContactMergeGuideFragment_MembersInjector(Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ContactMergeGuideFragment> create(
      Provider<AccountViewModelFactory> viewModelFactoryProvider) {
    return new ContactMergeGuideFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ContactMergeGuideFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ContactMergeGuideFragment instance,
      AccountViewModelFactory viewModelFactory) {
    // Plain field write overwriting any earlier value; the field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
