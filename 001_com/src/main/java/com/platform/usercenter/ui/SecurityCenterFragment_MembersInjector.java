/*
 * Fills six non-private fields of a SecurityCenterFragment from Dagger Provider instances. create
 * wraps the constructor. injectMembers calls get() on each provider once per injection, in this
 * order: view-model factory, screen-pass flag, package name, account provider, open flag, exp
 * flag. The three Boolean providers are unboxed with booleanValue(), so a provider that returns
 * null throws a NullPointerException, and the fields before it have already been set. The static
 * inject methods write fields directly, so the fragment's fields must stay accessible from this
 * package.
 */
package com.platform.usercenter.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class SecurityCenterFragment_MembersInjector implements
		MembersInjector<SecurityCenterFragment> {
	private final Provider<IAccountProvider> mAccountProvider;

	private final Provider<ViewModelProvider.Factory> mFactoryProvider;

	private final Provider<Boolean> mHasNeedScreenPassProvider;

	private final Provider<Boolean> mIsExpProvider;

	private final Provider<Boolean> mIsOpenProvider;

	private final Provider<String> packageNameProvider;

	/**
	 * Only stores the providers. No value is fetched until injectMembers runs.
	 */
	public SecurityCenterFragment_MembersInjector(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mHasNeedScreenPassProvider, Provider<String> packageNameProvider, Provider<IAccountProvider> mAccountProvider, Provider<Boolean> mIsOpenProvider, Provider<Boolean> mIsExpProvider)
 { 
		this.mFactoryProvider = mFactoryProvider;
		this.mHasNeedScreenPassProvider = mHasNeedScreenPassProvider;
		this.packageNameProvider = packageNameProvider;
		this.mAccountProvider = mAccountProvider;
		this.mIsOpenProvider = mIsOpenProvider;
		this.mIsExpProvider = mIsExpProvider;
	}

	public static MembersInjector<SecurityCenterFragment> create(Provider<ViewModelProvider.Factory> mFactoryProvider, Provider<Boolean> mHasNeedScreenPassProvider, Provider<String> packageNameProvider, Provider<IAccountProvider> mAccountProvider, Provider<Boolean> mIsOpenProvider, Provider<Boolean> mIsExpProvider) {
		return new SecurityCenterFragment_MembersInjector(mFactoryProvider, mHasNeedScreenPassProvider, packageNameProvider, mAccountProvider, mIsOpenProvider, mIsExpProvider);
	}

	public static void injectMAccountProvider(SecurityCenterFragment securityCenterFragment, IAccountProvider mAccountProvider) {
		securityCenterFragment.mAccountProvider = mAccountProvider;
	}

	public static void injectMFactory(SecurityCenterFragment securityCenterFragment, ViewModelProvider.Factory mFactory) {
		securityCenterFragment.mFactory = mFactory;
	}

	public static void injectMHasNeedScreenPass(SecurityCenterFragment securityCenterFragment, boolean mHasNeedScreenPass) {
		securityCenterFragment.mHasNeedScreenPass = mHasNeedScreenPass;
	}

	public static void injectMIsExp(SecurityCenterFragment securityCenterFragment, boolean mIsExp) {
		securityCenterFragment.mIsExp = mIsExp;
	}

	public static void injectMIsOpen(SecurityCenterFragment securityCenterFragment, boolean mIsOpen) {
		securityCenterFragment.mIsOpen = mIsOpen;
	}

	public static void injectPackageName(SecurityCenterFragment securityCenterFragment, String packageName) {
		securityCenterFragment.packageName = packageName;
	}

	/**
	 * Every call fetches fresh values from the providers, so injecting the same fragment twice may
	 * assign different instances.
	 */
	@Override 
	public void injectMembers(SecurityCenterFragment securityCenterFragment) {
		injectMFactory(securityCenterFragment, this.mFactoryProvider.get());
		injectMHasNeedScreenPass(securityCenterFragment, this.mHasNeedScreenPassProvider.get().booleanValue());
		injectPackageName(securityCenterFragment, this.packageNameProvider.get());
		injectMAccountProvider(securityCenterFragment, this.mAccountProvider.get());
		injectMIsOpen(securityCenterFragment, this.mIsOpenProvider.get().booleanValue());
		injectMIsExp(securityCenterFragment, this.mIsExpProvider.get().booleanValue());
	}
}
