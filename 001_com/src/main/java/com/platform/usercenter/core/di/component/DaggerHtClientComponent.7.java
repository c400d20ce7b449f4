package com.platform.usercenter.core.di.component;

import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OpenNoticeFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_RefreshLoginStatusFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountCustomerServiceFragment_MembersInjector;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment_MembersInjector;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment_MembersInjector;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment_MembersInjector;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment_MembersInjector;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment_MembersInjector;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment_MembersInjector;

/**
 * Holds one Dagger subcomponent per login, register and notice screen. Every subcomponent receives
 * the same HtClientComponentImpl and AccountCoreComponentImpl, so all screens draw their values
 * from one shared set of providers and none builds its own.
 */
public final class DaggerHtClientComponent {
  /**
   * Subcomponent for UserCenterMulChooseLoginActivity; it keeps both parent components so the
   * activity's members can be resolved from them.
   */
  private static final class UserCenterMulChooseLoginActivitySubcomponentImpl implements BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * The screen passed to the constructor is not stored. The same instance comes back through
     * inject, so the subcomponent holds no reference to the screen it serves.
     */
    private UserCenterMulChooseLoginActivitySubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        UserCenterMulChooseLoginActivity userCenterMulChooseLoginActivity) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(UserCenterMulChooseLoginActivity activity) {
      injectUserCenterMulChooseLoginActivity(activity);
    }
  }

  private static final class QRCodeLoginContainerFragmentSubcomponentImpl implements BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent {
    private final QRCodeLoginContainerFragmentSubcomponentImpl qRCodeLoginContainerFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private QRCodeLoginContainerFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        QRCodeLoginContainerFragment qRCodeLoginContainerFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(QRCodeLoginContainerFragment fragment) {
      injectQRCodeLoginContainerFragment(fragment);
    }

    /**
     * Assigns members on a fragment that already exists. Until this runs the injected field keeps
     * its default value, so the fragment has to be injected before it asks for a view model. The
     * instance is returned for chaining; inject ignores it.
     */
    private QRCodeLoginContainerFragment injectQRCodeLoginContainerFragment(
        QRCodeLoginContainerFragment instance) {
      // get() runs once per injection, so each fragment gets whatever the provider yields at that
      // moment. Whether two fragments share one factory depends on the provider's scope, not on
      // this call.
      QRCodeLoginContainerFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Same wiring as the QR container screen: only the account view-model factory is injected.
   */
  private static final class AuthorizeUserinfoFragmentSubcomponentImpl implements BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent {
    private final AuthorizeUserinfoFragmentSubcomponentImpl authorizeUserinfoFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AuthorizeUserinfoFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        AuthorizeUserinfoFragment authorizeUserinfoFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(AuthorizeUserinfoFragment fragment) {
      injectAuthorizeUserinfoFragment(fragment);
    }

    private AuthorizeUserinfoFragment injectAuthorizeUserinfoFragment(
        AuthorizeUserinfoFragment instance) {
      AuthorizeUserinfoFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Also needs only the account view-model factory.
   */
  private static final class QRCodeLoginFragmentSubcomponentImpl implements BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent {
    private final QRCodeLoginFragmentSubcomponentImpl qRCodeLoginFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private QRCodeLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        QRCodeLoginFragment qRCodeLoginFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(QRCodeLoginFragment fragment) {
      injectQRCodeLoginFragment(fragment);
    }

    private QRCodeLoginFragment injectQRCodeLoginFragment(QRCodeLoginFragment instance) {
      QRCodeLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The customer-service screen gets flags and brand values only. No view-model factory is
   * injected, so this injector gives it no way to build account view models.
   */
  private static final class AccountCustomerServiceFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent {
    private final AccountCustomerServiceFragmentSubcomponentImpl accountCustomerServiceFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountCustomerServiceFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        AccountCustomerServiceFragment accountCustomerServiceFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(AccountCustomerServiceFragment fragment) {
      injectAccountCustomerServiceFragment(fragment);
    }

    /**
     * Six members are set from two sources: five providers on the client component and one direct
     * call on its core component.
     */
    private AccountCustomerServiceFragment injectAccountCustomerServiceFragment(
        AccountCustomerServiceFragment instance) {
      // Each flag is read at injection time. A fragment injected earlier keeps the values it
      // received then, even if a provider later yields something else.
      AccountCustomerServiceFragment_MembersInjector.injectIsOrange(instance, htClientComponentImpl.provideIsOrangeProvider.get());
      AccountCustomerServiceFragment_MembersInjector.injectIsRed(instance, htClientComponentImpl.provideIsRedProvider.get());
      AccountCustomerServiceFragment_MembersInjector.injectBrandOrange(instance, htClientComponentImpl.getBrandOrangeProvider.get());
      // BrandRed is fed from the uppercase red provider while BrandOrange uses the plain orange
      // one. Keep that pairing when swapping providers, or the injected text changes.
      AccountCustomerServiceFragment_MembersInjector.injectBrandRed(instance, htClientComponentImpl.getBrandRedUppercaseProvider.get());
      // isOpen() is called directly on the core component rather than through a provider. It is
      // evaluated anew on every injection, with nothing cached at this level.
      AccountCustomerServiceFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.coreComponent.isOpen());
      AccountCustomerServiceFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      return instance;
    }
  }

  private static final class RefreshLoginStatusFragmentSubcomponentImpl implements BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent {
    private final RefreshLoginStatusFragmentSubcomponentImpl refreshLoginStatusFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private RefreshLoginStatusFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        RefreshLoginStatusFragment refreshLoginStatusFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(RefreshLoginStatusFragment fragment) {
      injectRefreshLoginStatusFragment(fragment);
    }

    private RefreshLoginStatusFragment injectRefreshLoginStatusFragment(
        RefreshLoginStatusFragment instance) {
      RefreshLoginStatusFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * The notice screen needs both parent components: the view-model factory comes from the account
   * core, while the account provider, router and open flag come from the client component.
   */
  private static final class OpenNoticeFragmentSubcomponentImpl implements BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent {
    private final OpenNoticeFragmentSubcomponentImpl openNoticeFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private OpenNoticeFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl, OpenNoticeFragment openNoticeFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(OpenNoticeFragment fragment) {
      injectOpenNoticeFragment(fragment);
    }

    /**
     * Four members are assigned here; any of them read before inject runs still holds its default
     * value.
     */
    private OpenNoticeFragment injectOpenNoticeFragment(OpenNoticeFragment instance) {
      OpenNoticeFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      OpenNoticeFragment_MembersInjector.injectMAccountProvider(instance, htClientComponentImpl.provideAccountProvider.get());
      OpenNoticeFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      // Read the same way as on the customer-service screen, by a direct call on every injection.
      OpenNoticeFragment_MembersInjector.injectMIsOpen(instance, htClientComponentImpl.coreComponent.isOpen());
      return instance;
    }
  }

  private static final class AccountSetPasswordFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent {
    private final AccountSetPasswordFragmentSubcomponentImpl accountSetPasswordFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountSetPasswordFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        AccountSetPasswordFragment accountSetPasswordFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(AccountSetPasswordFragment fragment) {
      injectAccountSetPasswordFragment(fragment);
    }

    private AccountSetPasswordFragment injectAccountSetPasswordFragment(
        AccountSetPasswordFragment instance) {
      AccountSetPasswordFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      AccountSetPasswordFragment_MembersInjector.injectMIsOverseaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
      return instance;
    }
  }

  /**
   * This screen takes the exp and overseas flags along with the view-model factory.
   */
  private static final class AccountSetBirthdayAreaPassFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent {
    private final AccountSetBirthdayAreaPassFragmentSubcomponentImpl accountSetBirthdayAreaPassFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountSetBirthdayAreaPassFragmentSubcomponentImpl(
        HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        AccountSetBirthdayAreaPassFragment accountSetBirthdayAreaPassFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(AccountSetBirthdayAreaPassFragment fragment) {
      injectAccountSetBirthdayAreaPassFragment(fragment);
    }

    private AccountSetBirthdayAreaPassFragment injectAccountSetBirthdayAreaPassFragment(
        AccountSetBirthdayAreaPassFragment instance) {
      // The exp flag is assigned before the factory here, unlike the other screens. Each call
      // reads only its own provider, so reordering only changes when each get() runs.
      AccountSetBirthdayAreaPassFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      AccountSetBirthdayAreaPassFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      AccountSetBirthdayAreaPassFragment_MembersInjector.injectMIsOverseaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
      return instance;
    }
  }

  /**
   * This screen has the widest set of dependencies: the view-model factory plus six values from
   * the client component, covering static URL, router and several region or feature flags.
   */
  private static final class AccountVerifyCodeLoginFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent {
    private final AccountVerifyCodeLoginFragmentSubcomponentImpl accountVerifyCodeLoginFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountVerifyCodeLoginFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        AccountVerifyCodeLoginFragment accountVerifyCodeLoginFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(AccountVerifyCodeLoginFragment fragment) {
      injectAccountVerifyCodeLoginFragment(fragment);
    }

    private AccountVerifyCodeLoginFragment injectAccountVerifyCodeLoginFragment(
        AccountVerifyCodeLoginFragment instance) {
      AccountVerifyCodeLoginFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      AccountVerifyCodeLoginFragment_MembersInjector.injectMStaticUrl(instance, htClientComponentImpl.provideStaticUrlProvider.get());
      AccountVerifyCodeLoginFragment_MembersInjector.injectMIsExp(instance, htClientComponentImpl.provideIsExpProvider.get());
      AccountVerifyCodeLoginFragment_MembersInjector.injectMRouter(instance, htClientComponentImpl.provideARouterProvider.get());
      // The member is named for Western Europe but is fed by provideWestEuropeProvider. Match
      // entries by provider, not by name.
      AccountVerifyCodeLoginFragment_MembersInjector.injectMHasWesternEurope(instance, htClientComponentImpl.provideWestEuropeProvider.get());
      AccountVerifyCodeLoginFragment_MembersInjector.injectMIsOverSeaOP(instance, htClientComponentImpl.provideIsOverSeaOPProvider.get());
      // The feedback flag is read here at injection time like the other flags.
      AccountVerifyCodeLoginFragment_MembersInjector.injectMIsFeedback(instance, htClientComponentImpl.provideIsFeedbackProvider.get());
      return instance;
    }
  }

  /**
   * The set-password step of the login flow; only the account view-model factory is injected.
   */
  private static final class AccountLoginSetPwdFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent {
    private final AccountLoginSetPwdFragmentSubcomponentImpl accountLoginSetPwdFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginSetPwdFragmentSubcomponentImpl(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl,
        AccountLoginSetPwdFragment accountLoginSetPwdFragment) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public void inject(AccountLoginSetPwdFragment fragment) {
      injectAccountLoginSetPwdFragment(fragment);
    }

    private AccountLoginSetPwdFragment injectAccountLoginSetPwdFragment(
        AccountLoginSetPwdFragment instance) {
      AccountLoginSetPwdFragment_MembersInjector.injectMFactory(instance, accountCoreComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Subcomponent for the SMS register screen; it holds the same two parent component references as
   * the others.
   */
  private static final class AccountRegisterSmsFragmentSubcomponentImpl implements BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent {
    private final AccountRegisterSmsFragmentSubcomponentImpl accountRegisterSmsFragmentSubcomponentImpl = this;

    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;
  }
}
