/*
 * Copies three Boolean providers into the fragment's package-private flags mIsExp,
 * mHasWesternEurope and mIsOpen. The constructor and create take the providers in the order exp,
 * western Europe, open. injectMembers calls get() on each provider once per injection and unboxes
 * the value, and each static inject method writes one field, so they can also be called on their
 * own.
 */
package com.platform.usercenter.ui.login;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountPrivacyHelpFragment_MembersInjector implements MembersInjector<AccountPrivacyHelpFragment> {
    private final Provider<Boolean> mHasWesternEuropeProvider;
    private final Provider<Boolean> mIsExpProvider;
    private final Provider<Boolean> mIsOpenProvider;

    /**
     * Parameter order differs from field declaration order; callers must pass the exp provider
     * first.
     */
    public AccountPrivacyHelpFragment_MembersInjector(Provider<Boolean> mIsExpProvider, Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpenProvider) {
        this.mIsExpProvider = mIsExpProvider;
        this.mHasWesternEuropeProvider = mHasWesternEuropeProvider;
        this.mIsOpenProvider = mIsOpenProvider;
    }

    public static MembersInjector<AccountPrivacyHelpFragment> create(Provider<Boolean> mIsExpProvider, Provider<Boolean> mHasWesternEuropeProvider, Provider<Boolean> mIsOpenProvider) {
        return new AccountPrivacyHelpFragment_MembersInjector(mIsExpProvider, mHasWesternEuropeProvider, mIsOpenProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AccountPrivacyHelpFragment accountPrivacyHelpFragment) {
        // The fragment reads these flags in onViewCreated, so injection has to finish before its
        // view is created.
        injectMIsExp(accountPrivacyHelpFragment, this.mIsExpProvider.get().booleanValue());
        injectMHasWesternEurope(accountPrivacyHelpFragment, this.mHasWesternEuropeProvider.get().booleanValue());
        injectMIsOpen(accountPrivacyHelpFragment, this.mIsOpenProvider.get().booleanValue());
    }

    public static void injectMIsExp(AccountPrivacyHelpFragment accountPrivacyHelpFragment, boolean mIsExp) {
        accountPrivacyHelpFragment.mIsExp = mIsExp;
    }

    public static void injectMHasWesternEurope(AccountPrivacyHelpFragment accountPrivacyHelpFragment, boolean mHasWesternEurope) {
        accountPrivacyHelpFragment.mHasWesternEurope = mHasWesternEurope;
    }

    public static void injectMIsOpen(AccountPrivacyHelpFragment accountPrivacyHelpFragment, boolean mIsOpen) {
        accountPrivacyHelpFragment.mIsOpen = mIsOpen;
    }
}
