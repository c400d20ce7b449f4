package com.platform.usercenter.core.di.component;

import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerPanelFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment_MembersInjector;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;
import com.platform.usercenter.third.ui.ThirdSetPassFragment_MembersInjector;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountLoginActivity_MembersInjector;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment_MembersInjector;

/**
 * Holds one subcomponent implementation per login or third-party account screen. Each one is tied
 * to a single HtClientComponentImpl and a single AccountCoreComponentImpl. It reads client-level
 * bindings from the first and the view model factory from the second.
 */
public final class DaggerHtClientComponent {
    /**
     * This screen receives the most values of any fragment here: the factory, four flags and the
     * account provider. Each is read once, when inject runs.
     */
    private static final class AccountLoginGuildFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent {
        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        /**
         * The fragment argument is not stored, so the subcomponent keeps no reference to the
         * screen after inject returns. Only the two parent components are kept. If either is null,
         * nothing fails here; the NullPointerException surfaces at the first inject call instead.
         */
        private AccountLoginGuildFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginGuildFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * Every value is taken from its provider with get() at this moment. A later change behind
         * a provider does not reach this fragment unless it is injected again.
         */
        private AccountLoginGuildFragment injectAccountLoginGuildFragment(AccountLoginGuildFragment instance) {
            AccountLoginGuildFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            // The flags go in before the fragment uses them, so anything in the fragment that
            // reads them must run after inject.
            AccountLoginGuildFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
            AccountLoginGuildFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
            AccountLoginGuildFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
            AccountLoginGuildFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
            // This screen receives the account provider's current value, not the provider itself,
            // unlike the activity's factory below.
            AccountLoginGuildFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
            return instance;
        }

        /**
         * The instance returned by the helper is discarded. The caller's fragment is the one whose
         * fields are filled.
         */
        @Override
        public void inject(AccountLoginGuildFragment fragment) {
            injectAccountLoginGuildFragment(fragment);
        }
    }

    /**
     * The panel variant needs only the view model factory. Nothing from the client component is
     * read, although it is kept.
     */
    private static final class AccountContainerPanelFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent {
        private final AccountContainerPanelFragmentSubcomponentImpl accountContainerPanelFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private AccountContainerPanelFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountContainerPanelFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * A single assignment. The factory is resolved now and shared for the fragment's lifetime.
         */
        private AccountContainerPanelFragment injectAccountContainerPanelFragment(
            AccountContainerPanelFragment instance) {
            AccountContainerPanelFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(AccountContainerPanelFragment fragment) {
            injectAccountContainerPanelFragment(fragment);
        }
    }

    /**
     * The container fragment gets the router, the factory and the account provider. Nothing here
     * depends on the order of these three.
     */
    private static final class AccountContainerFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent {
        private final AccountContainerFragmentSubcomponentImpl accountContainerFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private AccountContainerFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountContainerFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private AccountContainerFragment injectAccountContainerFragment(AccountContainerFragment instance) {
            // The router is resolved at inject time. A fragment injected before the router binding
            // can be built will fail here, not later.
            AccountContainerFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
            AccountContainerFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            AccountContainerFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
            return instance;
        }

        @Override
        public void inject(AccountContainerFragment fragment) {
            injectAccountContainerFragment(fragment);
        }
    }

    /**
     * The login activity is the only target that receives providers rather than values for some
     * members. Those members are resolved when the activity asks for them.
     */
    private static final class AccountLoginActivitySubcomponentImpl implements BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent {
        private final AccountLoginActivitySubcomponentImpl accountLoginActivitySubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private AccountLoginActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginActivity activity) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private AccountLoginActivity injectAccountLoginActivity(AccountLoginActivity instance) {
            // The base-class member is set first, so code in the base activity can rely on the pad
            // flag before subclass members are filled.
            BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
            // The Provider itself is passed without calling get(). Each request from the activity
            // goes back through the provider, so the factory is not built during injection.
            AccountLoginActivity_MembersInjector.injectMFactoryProvider(instance, accountCoreComponentImpl.accountViewModelFactoryProvider);
            // This one is also passed as a Provider, for the same deferred lookup. The activity
            // decides when, or whether, to call get().
            AccountLoginActivity_MembersInjector.injectMDiffProvider(instance, htClientComponentImpl.provideDiffProvider);
            // The router and account provider are plain values, fixed for the activity instance
            // once inject has run.
            AccountLoginActivity_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
            AccountLoginActivity_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
            AccountLoginActivity_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
            return instance;
        }

        @Override
        public void inject(AccountLoginActivity activity) {
            injectAccountLoginActivity(activity);
        }
    }

    /**
     * The half-screen change-bind fragment needs only the view model factory, like the full-screen
     * one further down.
     */
    private static final class HalfThirdChangeBindFragmentSubcomponentImpl implements ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent {
        private final HalfThirdChangeBindFragmentSubcomponentImpl halfThirdChangeBindFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private HalfThirdChangeBindFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, HalfThirdChangeBindFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private HalfThirdChangeBindFragment injectHalfThirdChangeBindFragment(
            HalfThirdChangeBindFragment instance) {
            HalfThirdChangeBindFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(HalfThirdChangeBindFragment fragment) {
            injectHalfThirdChangeBindFragment(fragment);
        }
    }

    /**
     * The account list is the only third-party screen that gets no view model factory. It receives
     * the overseas flag alone.
     */
    private static final class ThirdAccountListFragmentSubcomponentImpl implements ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent {
        private final ThirdAccountListFragmentSubcomponentImpl thirdAccountListFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdAccountListFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdAccountListFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * The overseas flag is read once here. If it changes afterwards, this fragment keeps the
         * old value.
         */
        private ThirdAccountListFragment injectThirdAccountListFragment(ThirdAccountListFragment instance) {
            ThirdAccountListFragment_MembersInjector.injectMIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdAccountListFragment fragment) {
            injectThirdAccountListFragment(fragment);
        }
    }

    /**
     * Both parent components are still kept, so adding a member to this fragment later needs no
     * constructor change.
     */
    private static final class ThirdAccountBindFragmentSubcomponentImpl implements ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent {
        private final ThirdAccountBindFragmentSubcomponentImpl thirdAccountBindFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdAccountBindFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdAccountBindFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        // This fragment has no injected members.
        @Override
        public void inject(ThirdAccountBindFragment fragment) {}
    }

    /**
     * The change-bind screen takes only the factory. Its members are resolved at inject time, the
     * same as the other factory-only screens.
     */
    private static final class ThirdChangeBindFragmentSubcomponentImpl implements ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent {
        private final ThirdChangeBindFragmentSubcomponentImpl thirdChangeBindFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdChangeBindFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdChangeBindFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdChangeBindFragment injectThirdChangeBindFragment(ThirdChangeBindFragment instance) {
            ThirdChangeBindFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdChangeBindFragment fragment) {
            injectThirdChangeBindFragment(fragment);
        }
    }

    private static final class ThirdCheckPwdFragmentSubcomponentImpl implements ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent {
        private final ThirdCheckPwdFragmentSubcomponentImpl thirdCheckPwdFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdCheckPwdFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdCheckPwdFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdCheckPwdFragment injectThirdCheckPwdFragment(ThirdCheckPwdFragment instance) {
            ThirdCheckPwdFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdCheckPwdFragment fragment) {
            injectThirdCheckPwdFragment(fragment);
        }
    }

    /**
     * This screen has no members to fill, matching the account-bind screen above.
     */
    private static final class ThirdConfirmIdentityFragmentSubcomponentImpl implements ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent {
        private final ThirdConfirmIdentityFragmentSubcomponentImpl thirdConfirmIdentityFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdConfirmIdentityFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdConfirmIdentityFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        // This fragment has no injected members.
        @Override
        public void inject(ThirdConfirmIdentityFragment fragment) {}
    }

    /**
     * The country-region screen takes the overseas flag as well as the factory. It is the only
     * third-party screen besides the account list that reads that flag.
     */
    private static final class ThirdCountryRegionPassFragmentSubcomponentImpl implements ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent {
        private final ThirdCountryRegionPassFragmentSubcomponentImpl thirdCountryRegionPassFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdCountryRegionPassFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdCountryRegionPassFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        /**
         * Two independent assignments. Reordering them changes nothing, because neither provider
         * reads the fragment.
         */
        private ThirdCountryRegionPassFragment injectThirdCountryRegionPassFragment(
            ThirdCountryRegionPassFragment instance) {
            ThirdCountryRegionPassFragment_MembersInjector.injectMIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
            ThirdCountryRegionPassFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdCountryRegionPassFragment fragment) {
            injectThirdCountryRegionPassFragment(fragment);
        }
    }

    /**
     * The input-code screen is the only target here that receives the static URL value.
     */
    private static final class ThirdInputCodeFragmentSubcomponentImpl implements ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent {
        private final ThirdInputCodeFragmentSubcomponentImpl thirdInputCodeFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdInputCodeFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdInputCodeFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdInputCodeFragment injectThirdInputCodeFragment(ThirdInputCodeFragment instance) {
            ThirdInputCodeFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            // The URL is read once at injection. A fragment kept across a change of that value
            // still holds the old one.
            ThirdInputCodeFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdInputCodeFragment fragment) {
            injectThirdInputCodeFragment(fragment);
        }
    }

    /**
     * The set-password screen takes only the view model factory, resolved when inject runs.
     */
    private static final class ThirdSetPassFragmentSubcomponentImpl implements ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent {
        private final ThirdSetPassFragmentSubcomponentImpl thirdSetPassFragmentSubcomponentImpl = this;

        private final HtClientComponentImpl htClientComponentImpl;

        private final AccountCoreComponentImpl accountCoreComponentImpl;

        private ThirdSetPassFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
            AccountCoreComponentImpl accountCoreComponentImpl, ThirdSetPassFragment fragment) {
            this.htClientComponentImpl = htClientComponentImpl;
            this.accountCoreComponentImpl = accountCoreComponentImpl;
        }

        private ThirdSetPassFragment injectThirdSetPassFragment(ThirdSetPassFragment instance) {
            ThirdSetPassFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
            return instance;
        }

        @Override
        public void inject(ThirdSetPassFragment fragment) {
            injectThirdSetPassFragment(fragment);
        }
    }
}
