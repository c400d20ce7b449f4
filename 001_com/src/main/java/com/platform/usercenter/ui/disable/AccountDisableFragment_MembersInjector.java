/*
 * Dagger members injector for AccountDisableFragment. It holds a Provider of
 * ViewModelProvider.Factory. injectMembers takes one factory from that provider and assigns it to
 * the fragment's public mFactory through the static injectMFactory.
 */
package com.platform.usercenter.ui.disable;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountDisableFragment_MembersInjector implements MembersInjector<AccountDisableFragment> {
	private final Provider<ViewModelProvider.Factory> mFactoryProvider;

	public AccountDisableFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
		this.mFactoryProvider = mFactoryProvider;
	}

	public static MembersInjector<AccountDisableFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
	  return new AccountDisableFragment_MembersInjector(mFactoryProvider);
	}

	/**
	 * Writes the field directly, which is why mFactory in the fragment is public.
	 */
	public static void injectMFactory(AccountDisableFragment instance, ViewModelProvider.Factory mFactory) {
		instance.mFactory = mFactory;
	}

	/**
	 * Fetches a factory from the provider on each call; whether that is a new instance depends on
	 * the provider's binding.
	 */
	public void injectMembers(AccountDisableFragment instance) {
		injectMFactory(instance, mFactoryProvider.get());
	}
}
