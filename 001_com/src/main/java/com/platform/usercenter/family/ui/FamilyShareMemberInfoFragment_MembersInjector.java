/*
 * Dagger MembersInjector for the outer member info fragment. It sets only mFactory, taking it from
 * the held provider each time injectMembers runs.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FamilyShareMemberInfoFragment_MembersInjector implements MembersInjector<FamilyShareMemberInfoFragment> {

	private final Provider<ViewModelProvider.Factory> mFactoryProvider;

	public FamilyShareMemberInfoFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider) {
		this.mFactoryProvider = mFactoryProvider;
	}

	public static MembersInjector<FamilyShareMemberInfoFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider) {
		return new FamilyShareMemberInfoFragment_MembersInjector(mFactoryProvider);
	}

	public static void injectMFactory(FamilyShareMemberInfoFragment instance, ViewModelProvider.Factory mFactory) {
		instance.mFactory = mFactory;
	}

	@Override
	public void injectMembers(FamilyShareMemberInfoFragment instance) {
		// The factory set here is what onViewCreated passes to ViewModelProviders.of to reach the
		// shared FamilyShareViewModel.
		injectMFactory(instance, mFactoryProvider.get());
	}
}
