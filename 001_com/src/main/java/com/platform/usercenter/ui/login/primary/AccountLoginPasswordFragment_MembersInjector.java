/*
 * Fills the injected fields of an AccountLoginPasswordFragment: a ViewModel factory, a router and
 * four boolean flags. Six providers are kept from create or the constructor, and injectMembers
 * takes one value from each, unboxing the flags, and hands it to the static inject method that
 * assigns the matching fragment field. The static methods can also set a single field on their
 * own.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;

public final class AccountLoginPasswordFragment_MembersInjector implements MembersInjector<AccountLoginPasswordFragment> {
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mHasWesternEuropeProvider;
    private final Provider<Boolean> mIsExpProvider;
    private final Provider<Boolean> mIsFeedbackProvider;
    private final Provider<Boolean> mIsOverSeaOPProvider;
    private final Provider<ARouter> mRouterProvider;

    /**
     * Parameter order differs from the main fragment's injector, with isExp second and before the
     * router. Four parameters share the type Provider<Boolean>, so a swapped argument compiles and
     * sets the wrong flag.
     */
    public AccountLoginPasswordFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<Boolean> isExpProvider, Provider<ARouter> routerProvider, Provider<Boolean> hasWesternEuropeProvider, Provider<Boolean> isOverSeaOPProvider, Provider<Boolean> isFeedbackProvider) {
        this.mFactoryProvider = factoryProvider;
        this.mIsExpProvider = isExpProvider;
        this.mRouterProvider = routerProvider;
        this.mHasWesternEuropeProvider = hasWesternEuropeProvider;
        this.mIsOverSeaOPProvider = isOverSeaOPProvider;
        this.mIsFeedbackProvider = isFeedbackProvider;
    }

    public static MembersInjector<AccountLoginPasswordFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<Boolean> isExpProvider, Provider<ARouter> routerProvider, Provider<Boolean> hasWesternEuropeProvider, Provider<Boolean> isOverSeaOPProvider, Provider<Boolean> isFeedbackProvider) {
        return new AccountLoginPasswordFragment_MembersInjector(factoryProvider, isExpProvider, routerProvider, hasWesternEuropeProvider, isOverSeaOPProvider, isFeedbackProvider);
    }

    public static void injectMFactory(AccountLoginPasswordFragment accountLoginPasswordFragment, ViewModelProvider.Factory factory) {
        accountLoginPasswordFragment.mFactory = factory;
    }

    public static void injectMHasWesternEurope(AccountLoginPasswordFragment accountLoginPasswordFragment, boolean hasWesternEurope) {
        accountLoginPasswordFragment.mHasWesternEurope = hasWesternEurope;
    }

    public static void injectMIsExp(AccountLoginPasswordFragment accountLoginPasswordFragment, boolean isExp) {
        accountLoginPasswordFragment.mIsExp = isExp;
    }

    public static void injectMIsFeedback(AccountLoginPasswordFragment accountLoginPasswordFragment, boolean isFeedback) {
        accountLoginPasswordFragment.mIsFeedback = isFeedback;
    }

    /**
     * Stores the flag unchecked. Like the other boolean setters it takes a primitive, so it can
     * never receive null.
     */
    public static void injectMIsOverSeaOP(AccountLoginPasswordFragment accountLoginPasswordFragment, boolean isOverSeaOP) {
        accountLoginPasswordFragment.mIsOverSeaOP = isOverSeaOP;
    }

    public static void injectMRouter(AccountLoginPasswordFragment accountLoginPasswordFragment, ARouter postcardRouter) {
        accountLoginPasswordFragment.mRouter = postcardRouter;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AccountLoginPasswordFragment accountLoginPasswordFragment) {
        // Calls follow the constructor's parameter order. If a provider throws, or a Boolean
        // provider returns null and booleanValue() fails, the run stops and the later fields are
        // not set by this call.
        injectMFactory(accountLoginPasswordFragment, this.mFactoryProvider.get());
        injectMIsExp(accountLoginPasswordFragment, this.mIsExpProvider.get().booleanValue());
        injectMRouter(accountLoginPasswordFragment, this.mRouterProvider.get());
        injectMHasWesternEurope(accountLoginPasswordFragment, this.mHasWesternEuropeProvider.get().booleanValue());
        injectMIsOverSeaOP(accountLoginPasswordFragment, this.mIsOverSeaOPProvider.get().booleanValue());
        injectMIsFeedback(accountLoginPasswordFragment, this.mIsFeedbackProvider.get().booleanValue());
    }
}
