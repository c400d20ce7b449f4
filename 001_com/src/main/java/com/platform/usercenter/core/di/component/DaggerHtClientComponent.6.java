package com.platform.usercenter.core.di.component;

import com.platform.usercenter.core.work.JsDomainsWhiteWork;
import com.platform.usercenter.core.work.JsDomainsWhiteWork_Factory;
import com.platform.usercenter.core.work.RegisterConfigurationsWork;
import com.platform.usercenter.core.work.RegisterConfigurationsWork_Factory;
import com.platform.usercenter.di.module.BaseOneKeyModule_ChooseLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfAccountSetPasswordFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginInputCodeFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfOneKeyFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfSmsUpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfTrafficFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_MulChooseLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewHalfSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.support.ui.BaseAccountActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity_MembersInjector;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment_MembersInjector;

/**
 * Holds one subcomponent per injectable screen of the one-key and half-screen login flows. Each
 * nested class is private and static, so it gets its parent graphs only through its constructor
 * and keeps no hidden reference to an outer instance.
 */
public final class DaggerHtClientComponent {

  /**
   * Injects the multi-choice login activity. It is the only subcomponent here that builds work
   * objects as well as reading bindings from the two parent graphs.
   */
  private static final class UserCenterMulChooseLoginActivitySubcomponentImpl implements
      BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent {
    private final UserCenterMulChooseLoginActivitySubcomponentImpl userCenterMulChooseLoginActivitySubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * The activity argument is accepted to match the subcomponent factory contract, but this
     * constructor does not store it. Injection works on the instance passed to inject instead.
     */
    private UserCenterMulChooseLoginActivitySubcomponentImpl(
        HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        UserCenterMulChooseLoginActivity activity) {
      this.userCenterMulChooseLoginActivitySubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(UserCenterMulChooseLoginActivity activity) {
      injectUserCenterMulChooseLoginActivity(activity);
    }

    /**
     * Fields are set one after another on an already constructed activity. They hold nothing until
     * this returns, so the activity must not read them before inject has been called.
     */
    private UserCenterMulChooseLoginActivity injectUserCenterMulChooseLoginActivity(
        UserCenterMulChooseLoginActivity instance) {
      // The field declared on BaseAccountActivity is set before the fields of the subclass,
      // following Dagger's rule that superclass members are injected first.
      BaseAccountActivity_MembersInjector.injectMIsPad(instance, htClientComponentImpl.providerIsPadProvider.get());
      // The view-model factory comes from the account core graph, while the flags, router and
      // providers below come from the client graph. A binding moved between graphs must be read
      // from the matching field.
      UserCenterMulChooseLoginActivity_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      // A new work object is built for every injection, so two activity instances never share one
      // through this path.
      UserCenterMulChooseLoginActivity_MembersInjector.injectMJsDomainsWhiteWork(instance, jsDomainsWhiteWork());
      UserCenterMulChooseLoginActivity_MembersInjector.injectMRegisterConfigurationsWork(instance, registerConfigurationsWork());
      UserCenterMulChooseLoginActivity_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      UserCenterMulChooseLoginActivity_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      UserCenterMulChooseLoginActivity_MembersInjector.injectMDiffProvider(instance, htClientComponentImpl.provideDiffProvider.get());
      UserCenterMulChooseLoginActivity_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
      return instance;
    }

    /**
     * Builds the JS domain whitelist work from the context binding and the config API exposed by
     * the account core graph. Both are resolved again on each call.
     */
    private JsDomainsWhiteWork jsDomainsWhiteWork() {
      return JsDomainsWhiteWork_Factory.newInstance(htClientComponentImpl.provideContextProvider.get(), accountCoreComponentImpl.configApi());
    }

    /**
     * Same inputs as jsDomainsWhiteWork: a context and the core config API. It is also built fresh
     * on every injection.
     */
    private RegisterConfigurationsWork registerConfigurationsWork() {
      return RegisterConfigurationsWork_Factory.newInstance(htClientComponentImpl.provideContextProvider.get(), accountCoreComponentImpl.configApi());
    }
  }

  /**
   * Injects the main multi-choice login fragment. It reads more region and flavour flags than any
   * other screen here.
   */
  private static final class MulChooseLoginMainFragmentSubcomponentImpl implements
      BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent {
    private final MulChooseLoginMainFragmentSubcomponentImpl mulChooseLoginMainFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private MulChooseLoginMainFragmentSubcomponentImpl(
        HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, MulChooseLoginMainFragment fragment) {
      this.mulChooseLoginMainFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(MulChooseLoginMainFragment fragment) {
      injectMulChooseLoginMainFragment(fragment);
    }

    /**
     * Each value is fetched at injection time, so a flag read here is a snapshot taken when the
     * fragment is injected.
     */
    private MulChooseLoginMainFragment injectMulChooseLoginMainFragment(
        MulChooseLoginMainFragment instance) {
      MulChooseLoginMainFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
      MulChooseLoginMainFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      MulChooseLoginMainFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
      MulChooseLoginMainFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      // This value is read by calling isOpen() on the core component directly rather than through
      // a Provider field. Changing it to a binding means adding a provider to
      // HtClientComponentImpl.
      MulChooseLoginMainFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.coreComponent.isOpen());
      MulChooseLoginMainFragment_MembersInjector.injectIsRed(instance, htClientComponentImpl.provideIsRedProvider.get());
      MulChooseLoginMainFragment_MembersInjector.injectIsOverseaOp(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
      return instance;
    }
  }

  /**
   * Injects the choose-login fragment with only the view-model factory and the router.
   */
  private static final class ChooseLoginFragmentSubcomponentImpl implements
      BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent {
    private final ChooseLoginFragmentSubcomponentImpl chooseLoginFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ChooseLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, ChooseLoginFragment fragment) {
      this.chooseLoginFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(ChooseLoginFragment fragment) {
      injectChooseLoginFragment(fragment);
    }

    private ChooseLoginFragment injectChooseLoginFragment(ChooseLoginFragment instance) {
      ChooseLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      ChooseLoginFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      return instance;
    }
  }

  /**
   * Injects the one-key half-screen fragment. It shares its four bindings with the traffic and
   * SMS-up fragments.
   */
  private static final class HalfOneKeyFragmentSubcomponentImpl implements
      BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent {
    private final HalfOneKeyFragmentSubcomponentImpl halfOneKeyFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfOneKeyFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfOneKeyFragment fragment) {
      this.halfOneKeyFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfOneKeyFragment fragment) {
      injectHalfOneKeyFragment(fragment);
    }

    private HalfOneKeyFragment injectHalfOneKeyFragment(HalfOneKeyFragment instance) {
      HalfOneKeyFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      HalfOneKeyFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      // The subscription info comes from getSimInfoProvider. All three half-screen flows that need
      // SIM data read this same provider.
      HalfOneKeyFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
      HalfOneKeyFragment_MembersInjector.injectMARouter(instance, htClientComponentImpl.provideARouterProvider.get());
      return instance;
    }
  }

  /**
   * Same four bindings as HalfOneKeyFragment: factory, experiment flag, SIM info and router. Keep
   * them aligned when a field is added to one of these flows.
   */
  private static final class HalfTrafficFragmentSubcomponentImpl implements
      BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent {
    private final HalfTrafficFragmentSubcomponentImpl halfTrafficFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfTrafficFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfTrafficFragment fragment) {
      this.halfTrafficFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfTrafficFragment fragment) {
      injectHalfTrafficFragment(fragment);
    }

    private HalfTrafficFragment injectHalfTrafficFragment(HalfTrafficFragment instance) {
      HalfTrafficFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      HalfTrafficFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      HalfTrafficFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
      HalfTrafficFragment_MembersInjector.injectMARouter(instance, htClientComponentImpl.provideARouterProvider.get());
      return instance;
    }
  }

  /**
   * Same four bindings as HalfOneKeyFragment and HalfTrafficFragment.
   */
  private static final class HalfSmsUpFragmentSubcomponentImpl implements
      BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent {
    private final HalfSmsUpFragmentSubcomponentImpl halfSmsUpFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfSmsUpFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfSmsUpFragment fragment) {
      this.halfSmsUpFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfSmsUpFragment fragment) {
      injectHalfSmsUpFragment(fragment);
    }

    private HalfSmsUpFragment injectHalfSmsUpFragment(HalfSmsUpFragment instance) {
      HalfSmsUpFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      HalfSmsUpFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      HalfSmsUpFragment_MembersInjector.injectMSubscriptionInfo(instance, htClientComponentImpl.getSimInfoProvider.get());
      HalfSmsUpFragment_MembersInjector.injectMARouter(instance, htClientComponentImpl.provideARouterProvider.get());
      return instance;
    }
  }

  /**
   * Injects the half-screen set-password fragment in the register flow. It needs only the
   * view-model factory.
   */
  private static final class HalfAccountSetPasswordFragmentSubcomponentImpl implements
      BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent {
    private final HalfAccountSetPasswordFragmentSubcomponentImpl halfAccountSetPasswordFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfAccountSetPasswordFragmentSubcomponentImpl(
        HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfAccountSetPasswordFragment fragment) {
      this.halfAccountSetPasswordFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfAccountSetPasswordFragment fragment) {
      injectHalfAccountSetPasswordFragment(fragment);
    }

    /**
     * Only the factory is set here. Any new injected field on the fragment needs a matching line,
     * or it stays unset.
     */
    private HalfAccountSetPasswordFragment injectHalfAccountSetPasswordFragment(
        HalfAccountSetPasswordFragment instance) {
      HalfAccountSetPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects the half-screen code-input fragment. It is the only screen here that receives the
   * static URL binding.
   */
  private static final class HalfLoginInputCodFragmentSubcomponentImpl implements
      BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent {
    private final HalfLoginInputCodFragmentSubcomponentImpl halfLoginInputCodFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfLoginInputCodFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfLoginInputCodFragment fragment) {
      this.halfLoginInputCodFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfLoginInputCodFragment fragment) {
      injectHalfLoginInputCodFragment(fragment);
    }

    private HalfLoginInputCodFragment injectHalfLoginInputCodFragment(
        HalfLoginInputCodFragment instance) {
      HalfLoginInputCodFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      // Taken from the client graph's provideStaticUrlProvider, which no other subcomponent in
      // this file reads.
      HalfLoginInputCodFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
      HalfLoginInputCodFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      HalfLoginInputCodFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      return instance;
    }
  }

  /**
   * Injects the half-screen set-password step of the login flow with just the view-model factory.
   */
  private static final class HalfLoginSetPwdFragmentSubcomponentImpl implements
      BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent {
    private final HalfLoginSetPwdFragmentSubcomponentImpl halfLoginSetPwdFragmentSubcomponentImpl;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfLoginSetPwdFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfLoginSetPwdFragment fragment) {
      this.halfLoginSetPwdFragmentSubcomponentImpl = this;
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfLoginSetPwdFragment fragment) {
      injectHalfLoginSetPwdFragment(fragment);
    }

    private HalfLoginSetPwdFragment injectHalfLoginSetPwdFragment(HalfLoginSetPwdFragment instance) {
      HalfLoginSetPwdFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Injects the birthday-setting fragment. Unlike the others, this class keeps no self-reference
   * field and holds only the two parent graphs.
   */
  private static final class HalfSetPdBirthdayFragmentSubcomponentImpl implements
      BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfSetPdBirthdayFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, HalfSetPdBirthdayFragment fragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(HalfSetPdBirthdayFragment fragment) {
      injectHalfSetPdBirthdayFragment(fragment);
    }

    /**
     * The experiment flag is set before the factory here, the reverse of the other fragments. Each
     * injector call writes one independent field, so the order does not change the result.
     */
    private HalfSetPdBirthdayFragment injectHalfSetPdBirthdayFragment(
        HalfSetPdBirthdayFragment instance) {
      HalfSetPdBirthdayFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      HalfSetPdBirthdayFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }
}
