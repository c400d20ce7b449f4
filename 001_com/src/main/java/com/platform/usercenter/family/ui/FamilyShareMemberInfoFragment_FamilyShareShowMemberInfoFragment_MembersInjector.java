/*
 * Dagger MembersInjector for the inner member-info preference fragment. It writes mFactory and
 * isPad directly into the fragment's package-visible fields, taking both values from the providers
 * it holds. injectMembers asks each provider for a value on every call.
 */
package com.platform.usercenter.family.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.family.ui.FamilyShareMemberInfoFragment.FamilyShareShowMemberInfoFragment;

public final class FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector implements MembersInjector<FamilyShareShowMemberInfoFragment> {

	private final Provider<ViewModelProvider.Factory> mFactoryProvider;

	private final Provider<Boolean> isPadProvider;

	public FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isPadProvider) {
		this.mFactoryProvider = mFactoryProvider;
		this.isPadProvider = isPadProvider;
	}

	public static MembersInjector<FamilyShareShowMemberInfoFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> isPadProvider) {
		return new FamilyShareMemberInfoFragment_FamilyShareShowMemberInfoFragment_MembersInjector(mFactoryProvider, isPadProvider);
	}

	public static void injectMFactory(FamilyShareShowMemberInfoFragment instance, ViewModelProvider.Factory mFactory) {
		instance.mFactory = mFactory;
	}

	/**
	 * The Provider<Boolean> value is unboxed to a primitive here, so the fragment field never
	 * holds null.
	 */
	public static void injectIsPad(FamilyShareShowMemberInfoFragment instance, boolean isPad) {
		instance.isPad = isPad;
	}

	@Override
	public void injectMembers(FamilyShareShowMemberInfoFragment instance) {
		// The factory must be set before the fragment's onCreate, which passes it to
		// ViewModelProviders.of.
		injectMFactory(instance, mFactoryProvider.get());
		injectIsPad(instance, isPadProvider.get());
	}
}
