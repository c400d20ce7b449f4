/*
 * Sets the injected fields of OpAuthContainerActivity from two providers. injectMembers first sets
 * the base activity's pad flag through BaseAccountActivity_MembersInjector, then assigns mFactory.
 * Each provider is asked for a fresh value on every injection.
 */
package com.heytap.usercenter.oversea.oneplus.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;

public final class OpAuthContainerActivity_MembersInjector implements MembersInjector<OpAuthContainerActivity> {

	private final Provider<Boolean> mIsPadProvider;
	private final Provider<ViewModelProvider.Factory> mFactoryProvider;

	public OpAuthContainerActivity_MembersInjector(Provider<Boolean> isPadProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
		mIsPadProvider = isPadProvider;
		mFactoryProvider = factoryProvider;
	}

	public static MembersInjector<OpAuthContainerActivity> create(Provider<Boolean> isPadProvider, Provider<ViewModelProvider.Factory> factoryProvider) {
		return new OpAuthContainerActivity_MembersInjector(isPadProvider, factoryProvider);
	}

	/**
	 * Assigns the field directly, so mFactory in the activity must stay at least package-visible.
	 */
	public static void injectMFactory(OpAuthContainerActivity instance, ViewModelProvider.Factory mFactory) {
		instance.mFactory = mFactory;
	}

	@Override
	public void injectMembers(OpAuthContainerActivity instance) {
		BaseAccountActivity_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
		injectMFactory(instance, mFactoryProvider.get());
	}
}
