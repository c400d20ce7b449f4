/*
 * Gives an AccountLoginThirdPartyFragment its ViewModel factory and its isExp flag by assigning
 * the fields directly. injectMembers reads each of the two providers once per call and passes the
 * values to the two static inject methods, factory first.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLoginThirdPartyFragment_MembersInjector implements MembersInjector<AccountLoginThirdPartyFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mIsExpProvider;

    public AccountLoginThirdPartyFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<Boolean> isExpProvider) {
        this.mFactoryProvider = factoryProvider;
        this.mIsExpProvider = isExpProvider;
    }

    public static MembersInjector<AccountLoginThirdPartyFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<Boolean> isExpProvider) {
        return new AccountLoginThirdPartyFragment_MembersInjector(factoryProvider, isExpProvider);
    }

    public static void injectMFactory(AccountLoginThirdPartyFragment accountLoginThirdPartyFragment, ViewModelProvider.Factory factory) {
        accountLoginThirdPartyFragment.mFactory = factory;
    }

    /**
     * The parameter is a primitive, so the provider's Boolean is unboxed before this call, and a
     * null fails in injectMembers rather than here.
     */
    public static void injectMIsExp(AccountLoginThirdPartyFragment accountLoginThirdPartyFragment, boolean isExp) {
        accountLoginThirdPartyFragment.mIsExp = isExp;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AccountLoginThirdPartyFragment accountLoginThirdPartyFragment) {
        injectMFactory(accountLoginThirdPartyFragment, this.mFactoryProvider.get());
        // If mIsExpProvider yields null, booleanValue() throws after the factory is already
        // stored, leaving the fragment with only its factory set.
        injectMIsExp(accountLoginThirdPartyFragment, this.mIsExpProvider.get().booleanValue());
    }
}
