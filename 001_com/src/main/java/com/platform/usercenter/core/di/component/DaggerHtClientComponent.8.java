package com.platform.usercenter.core.di.component;

import androidx.lifecycle.ViewModelProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginWhatsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_FrozenFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OneKeyAuthFragmentInject;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment_MembersInjector;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.BaseThirdPartyFragment_MembersInjector;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;

/*
 * Fragment subcomponent implementations of the generated dependency injection
 * component, which inject dependencies into login, register, frozen and
 * third-party fragments. They rely on these members declared elsewhere in the class:
 *
 * private static final class HtClientComponentImpl implements HtClientComponent
 * private static final class AccountCoreComponentImpl implements AccountCoreComponent
 */
public final class DaggerHtClientComponent {

    /**
     * Injects the SMS registration fragment. It holds the two parent components rather than copies
     * of their providers, so every value is looked up again each time a fragment is injected.
     */
    private static final class AccountRegisterSmsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent {
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      /**
       * The fragment argument is not kept. The instance to fill is passed again to inject(), so
       * one subcomponent can serve any fragment of this type.
       */
      private AccountRegisterSmsFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountRegisterSmsFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * Writes every member this fragment declares, each from the provider of the component that
       * owns it. The view-model factory comes from the account core component and all other values
       * from the client component. Each get() runs at injection time, so a fragment recreated
       * later receives whatever the providers return then. Returns the same instance it was given.
       */
      private AccountRegisterSmsFragment injectAccountRegisterSmsFragment(AccountRegisterSmsFragment instance)  {
        // The factory is written first, like in every other subcomponent here. Each call sets one
        // member independently, so the order only decides the sequence in which the providers are
        // asked.
        AccountRegisterSmsFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        // Among the fragments shown, this is the only one that receives the static URL value.
        // Removing it here leaves that member unset for registration.
        AccountRegisterSmsFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        AccountRegisterSmsFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        return instance;
      }

      /**
       * This is the only entry point. It discards the returned instance because the members are
       * written into the caller's object in place.
       */
      @Override
      public void inject(AccountRegisterSmsFragment fragment) {
        injectAccountRegisterSmsFragment(fragment);
      }
    }

    /**
     * The dialog needs only the view-model factory. It receives none of the client component's
     * flags, so a flag read inside this dialog would stay at its default.
     */
    private static final class AccountLoginMoreDialogFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent {
      private final AccountLoginMoreDialogFragmentSubcomponentImpl accountLoginMoreDialogFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginMoreDialogFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginMoreDialogFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * This method only touches the account core component, even though the client component is
       * also held.
       */
      private AccountLoginMoreDialogFragment injectAccountLoginMoreDialogFragment(AccountLoginMoreDialogFragment instance)  {
        AccountLoginMoreDialogFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginMoreDialogFragment fragment) {
        injectAccountLoginMoreDialogFragment(fragment);
      }
    }

    /**
     * Like the dialog, this fragment gets only the view-model factory.
     */
    private static final class AccountLoginSecondaryFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent {
      private final AccountLoginSecondaryFragmentSubcomponentImpl accountLoginSecondaryFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginSecondaryFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginSecondaryFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginSecondaryFragment injectAccountLoginSecondaryFragment(AccountLoginSecondaryFragment instance)  {
        AccountLoginSecondaryFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginSecondaryFragment fragment) {
        injectAccountLoginSecondaryFragment(fragment);
      }
    }

    /**
     * This one also gets only the view-model factory.
     */
    private static final class AccountLoginOtherFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent {
      private final AccountLoginOtherFragmentSubcomponentImpl accountLoginOtherFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginOtherFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginOtherFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginOtherFragment injectAccountLoginOtherFragment(AccountLoginOtherFragment instance)  {
        AccountLoginOtherFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginOtherFragment fragment) {
        injectAccountLoginOtherFragment(fragment);
      }
    }

    /**
     * Injects the password login fragment. It receives the same flag set as SMS registration
     * except the static URL.
     */
    private static final class AccountLoginPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent {
      private final AccountLoginPasswordFragmentSubcomponentImpl accountLoginPasswordFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginPasswordFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * These flags come from the same client-component providers that feed the other login
       * screens. Changing one of those providers changes every screen injected through them.
       */
      private AccountLoginPasswordFragment injectAccountLoginPasswordFragment(AccountLoginPasswordFragment instance)  {
        AccountLoginPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
        AccountLoginPasswordFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginPasswordFragment fragment) {
        injectAccountLoginPasswordFragment(fragment);
      }
    }

    /**
     * Holds both parent components like the others, but its inject() writes no members into the
     * fragment.
     */
    private static final class FrozenFragmentSubcomponentImpl implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent {
      private final FrozenFragmentSubcomponentImpl frozenFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private FrozenFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, FrozenFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      @Override
      public void inject(FrozenFragment fragment) {
        
      }
    }

    /**
     * Injects the main login fragment. It is the only one here given the account provider and the
     * option login flag, so code needing either must run in this fragment or receive them from it.
     */
    private static final class AccountLoginMainFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent {
      private final AccountLoginMainFragmentSubcomponentImpl accountLoginMainFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginMainFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginMainFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      /**
       * The router is injected second here, while the password and registration fragments take it
       * after the flag. Every value is still read from the same client-component providers.
       */
      private AccountLoginMainFragment injectAccountLoginMainFragment(AccountLoginMainFragment instance)  {
        AccountLoginMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMShowOpLogin(instance, htClientComponentImpl.provideShowOpLoginProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
        AccountLoginMainFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
        // The account provider comes from the client component, not the account core component.
        // Swapping the source would tie this fragment to a different parent's binding.
        AccountLoginMainFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginMainFragment fragment) {
        injectAccountLoginMainFragment(fragment);
      }
    }

    /**
     * Injects the Whats login fragment, which needs only the factory and the flag passed to the
     * third-party screens.
     */
    private static final class AccountLoginWhatsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent {
      private final AccountLoginWhatsFragmentSubcomponentImpl accountLoginWhatsFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginWhatsFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginWhatsFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginWhatsFragment injectAccountLoginWhatsFragment(AccountLoginWhatsFragment instance)  {
        AccountLoginWhatsFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginWhatsFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginWhatsFragment fragment) {
        injectAccountLoginWhatsFragment(fragment);
      }
    }

    /**
     * OneKeyAuthFragment is filled through the injector of BaseThirdPartyFragment. Only members
     * declared on that base type are written, and a member added solely to OneKeyAuthFragment
     * would not be set by this code.
     */
    private static final class OneKeyAuthFragmentSubcomponentImpl implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent {
      private final OneKeyAuthFragmentSubcomponentImpl oneKeyAuthFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private OneKeyAuthFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, OneKeyAuthFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private OneKeyAuthFragment injectOneKeyAuthFragment(OneKeyAuthFragment instance)  {
        // The factory and the flag are written through the base-type injector. That works because
        // OneKeyAuthFragment is passed where a BaseThirdPartyFragment is expected.
        BaseThirdPartyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BaseThirdPartyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(OneKeyAuthFragment fragment) {
        injectOneKeyAuthFragment(fragment);
      }
    }

    /**
     * This fragment is also filled only through the BaseThirdPartyFragment injector, the same way
     * as the one-key auth fragment.
     */
    private static final class AccountThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent {
      private final AccountThirdPartyFragmentSubcomponentImpl accountThirdPartyFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountThirdPartyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountThirdPartyFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountThirdPartyFragment injectAccountThirdPartyFragment(AccountThirdPartyFragment instance)  {
        // This is the same two-member injection as for OneKeyAuthFragment. Both fragments
        // therefore share one definition of which members exist.
        BaseThirdPartyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        BaseThirdPartyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountThirdPartyFragment fragment) {
        injectAccountThirdPartyFragment(fragment);
      }
    }

    /**
     * Despite the similar name, this fragment has its own member injector, not the base
     * third-party one. Members it declares itself are written here.
     */
    private static final class AccountLoginThirdPartyFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent {
      private final AccountLoginThirdPartyFragmentSubcomponentImpl accountLoginThirdPartyFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;

      private AccountLoginThirdPartyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl, AccountCoreComponentImpl accountCoreComponentImpl, AccountLoginThirdPartyFragment fragment)  {
        this.htClientComponentImpl = htClientComponentImpl;
        this.accountCoreComponentImpl = accountCoreComponentImpl;

      }

      private AccountLoginThirdPartyFragment injectAccountLoginThirdPartyFragment(AccountLoginThirdPartyFragment instance)  {
        AccountLoginThirdPartyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
        AccountLoginThirdPartyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
        return instance;
      }

      @Override
      public void inject(AccountLoginThirdPartyFragment fragment) {
        injectAccountLoginThirdPartyFragment(fragment);
      }
    }

    private static final class AccountLoginGuildFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent {
      private final AccountLoginGuildFragmentSubcomponentImpl accountLoginGuildFragmentSubcomponentImpl = this;
      private final HtClientComponentImpl htClientComponentImpl;
      private final AccountCoreComponentImpl accountCoreComponentImpl;
    }
}
