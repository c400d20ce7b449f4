/*
 * Sets the dependencies of an AccountLoginMainFragment by writing straight into its fields. The
 * instance keeps the seven providers handed to create or the constructor, and injectMembers takes
 * one value from each and passes it to the matching static inject method, which does a plain
 * assignment. The static inject methods can also be called alone to set a single field. Because
 * each one assigns the field directly, those fields on the fragment must be reachable from this
 * package.
 */
package com.platform.usercenter.ui.login.primary;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import com.alibaba.android.arouter.launcher.ARouter;
import javax.inject.Provider;
import com.platform.usercenter.components.provider.IAccountProvider;

public final class AccountLoginMainFragment_MembersInjector implements MembersInjector<AccountLoginMainFragment> {
    private final Provider<IAccountProvider> mAccountProvider;
    private final Provider<ViewModelProvider.Factory> mFactoryProvider;
    private final Provider<Boolean> mHasWesternEuropeProvider;
    private final Provider<Boolean> mIsExpProvider;
    private final Provider<Boolean> mIsFeedbackProvider;
    private final Provider<ARouter> mRouterProvider;
    private final Provider<Boolean> mShowOpLoginProvider;

    /**
     * Four of the seven parameters share the type Provider<Boolean>, so passing the show-login,
     * isExp, western-Europe and feedback providers in a different order still compiles and sets
     * the wrong flags. Callers must keep the order shown here, which create forwards unchanged.
     */
    public AccountLoginMainFragment_MembersInjector(Provider<ViewModelProvider.Factory> factoryProvider, Provider<ARouter> routerProvider, Provider<Boolean> showOpLoginProvider, Provider<Boolean> isExpProvider, Provider<Boolean> hasWesternEuropeProvider, Provider<Boolean> isFeedbackProvider, Provider<IAccountProvider> accountProvider) {
        this.mFactoryProvider = factoryProvider;
        this.mRouterProvider = routerProvider;
        this.mShowOpLoginProvider = showOpLoginProvider;
        this.mIsExpProvider = isExpProvider;
        this.mHasWesternEuropeProvider = hasWesternEuropeProvider;
        this.mIsFeedbackProvider = isFeedbackProvider;
        this.mAccountProvider = accountProvider;
    }

    public static MembersInjector<AccountLoginMainFragment> create(Provider<ViewModelProvider.Factory> factoryProvider, Provider<ARouter> routerProvider, Provider<Boolean> showOpLoginProvider, Provider<Boolean> isExpProvider, Provider<Boolean> hasWesternEuropeProvider, Provider<Boolean> isFeedbackProvider, Provider<IAccountProvider> accountProvider) {
        return new AccountLoginMainFragment_MembersInjector(factoryProvider, routerProvider, showOpLoginProvider, isExpProvider, hasWesternEuropeProvider, isFeedbackProvider, accountProvider);
    }

    /**
     * Stores the value as given with no check, so a null argument leaves the field null.
     */
    public static void injectMAccountProvider(AccountLoginMainFragment accountLoginMainFragment, IAccountProvider iAccountProvider) {
        accountLoginMainFragment.mAccountProvider = iAccountProvider;
    }

    public static void injectMFactory(AccountLoginMainFragment accountLoginMainFragment, ViewModelProvider.Factory factory) {
        accountLoginMainFragment.mFactory = factory;
    }

    /**
     * Takes a primitive boolean, so unboxing happens in the caller, and in injectMembers a null
     * Boolean fails there before this method runs.
     */
    public static void injectMHasWesternEurope(AccountLoginMainFragment accountLoginMainFragment, boolean hasWesternEurope) {
        accountLoginMainFragment.mHasWesternEurope = hasWesternEurope;
    }

    public static void injectMIsExp(AccountLoginMainFragment accountLoginMainFragment, boolean isExp) {
        accountLoginMainFragment.mIsExp = isExp;
    }

    public static void injectMIsFeedback(AccountLoginMainFragment accountLoginMainFragment, boolean isFeedback) {
        accountLoginMainFragment.mIsFeedback = isFeedback;
    }

    public static void injectMRouter(AccountLoginMainFragment accountLoginMainFragment, ARouter postcardRouter) {
        accountLoginMainFragment.mRouter = postcardRouter;
    }

    public static void injectMShowOpLogin(AccountLoginMainFragment accountLoginMainFragment, boolean showOpLogin) {
        accountLoginMainFragment.mShowOpLogin = showOpLogin;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AccountLoginMainFragment accountLoginMainFragment) {
        // Each injection calls get() again on every provider, so whether two fragments share a
        // factory or router depends on how the provider is bound, not on this class. Steps run in
        // the order listed and stop at the first one that throws, and the fields after it are not
        // assigned by this call.
        injectMFactory(accountLoginMainFragment, this.mFactoryProvider.get());
        injectMRouter(accountLoginMainFragment, this.mRouterProvider.get());
        // booleanValue() unboxes the provider's Boolean, and a null throws NullPointerException,
        // which leaves isExp, the western-Europe flag, the feedback flag and the account provider
        // unassigned.
        injectMShowOpLogin(accountLoginMainFragment, this.mShowOpLoginProvider.get().booleanValue());
        injectMIsExp(accountLoginMainFragment, this.mIsExpProvider.get().booleanValue());
        injectMHasWesternEurope(accountLoginMainFragment, this.mHasWesternEuropeProvider.get().booleanValue());
        injectMIsFeedback(accountLoginMainFragment, this.mIsFeedbackProvider.get().booleanValue());
        injectMAccountProvider(accountLoginMainFragment, this.mAccountProvider.get());
    }
}
