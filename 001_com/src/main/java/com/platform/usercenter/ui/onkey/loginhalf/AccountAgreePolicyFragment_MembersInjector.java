/*
 * Dagger members injector that fills the fragment's two package-private flags from Boolean
 * providers. injectMembers reads both providers and writes through the static helpers, which can
 * also be called directly to set one flag.
 */
package com.platform.usercenter.ui.onkey.loginhalf;

import javax.inject.Provider;

public final class AccountAgreePolicyFragment_MembersInjector implements dagger.MembersInjector<AccountAgreePolicyFragment> {
    private final Provider<Boolean> mIsExpProvider;

    private final Provider<Boolean> mIsOverSeaOPProvider;

    public AccountAgreePolicyFragment_MembersInjector(Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOverSeaOPProvider) {
        this.mIsExpProvider = mIsExpProvider;
        this.mIsOverSeaOPProvider = mIsOverSeaOPProvider;
    }

    public static dagger.MembersInjector<AccountAgreePolicyFragment> create(Provider<Boolean> mIsExpProvider, Provider<Boolean> mIsOverSeaOPProvider) {
        return new AccountAgreePolicyFragment_MembersInjector(mIsExpProvider, mIsOverSeaOPProvider);
    }

    public static void injectMIsExp(AccountAgreePolicyFragment fragment, boolean isExp) {
        fragment.mIsExp = isExp;
    }

    public static void injectMIsOverSeaOP(AccountAgreePolicyFragment fragment, boolean isOverSeaOP) {
        fragment.mIsOverSeaOP = isOverSeaOP;
    }

    /**
     * Each call asks both providers again. Unboxing with booleanValue throws NullPointerException
     * if a provider returns null.
     */
    public void injectMembers(AccountAgreePolicyFragment fragment) {
        injectMIsExp(fragment, mIsExpProvider.get().booleanValue());
        injectMIsOverSeaOP(fragment, mIsOverSeaOPProvider.get().booleanValue());
    }
}
