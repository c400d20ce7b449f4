package com.platform.usercenter.core.di.component;
import dagger.internal.Preconditions;
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricSelectAcFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfAccountSetPasswordFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginInputCodeFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSimsFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfSmsUpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewHalfSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterTipFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectSimInfoDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;

/**
 * Holds one factory per fragment subcomponent plus one for AccountComponent. Each factory is a
 * private static nested class, so it reaches its parents only through the references passed to its
 * constructor, never through an implicit outer instance.
 */
public final class DaggerHtClientComponent {

  /**
   * Builds AccountComponent instances from the HtClientComponentImpl alone. create() takes no
   * argument, so unlike the fragment factories below there is nothing to check before
   * construction.
   */
  private static final class AccountComponentFactory implements AccountComponent.Factory {
    /**
     * Kept for the factory's whole life and handed unchanged to every AccountComponentImpl it
     * creates.
     */
    private final HtClientComponentImpl htClientComponentImpl;

    @Override
    public AccountComponent create() {
      // Each call builds a new RepositoryModule, so no two AccountComponent instances share a
      // module object. This factory passes no AccountCoreComponentImpl, only the
      // HtClientComponentImpl it was given.
      return new AccountComponentImpl(htClientComponentImpl, new RepositoryModule());
    }

    private AccountComponentFactory(HtClientComponentImpl htClientComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
    }
  }

  /**
   * Implements the Factory nested in BaseOneKeyModule_BiometricSelectAcFragmentInject. Both
   * parents are fixed at construction, and the fragment is the only per-call input.
   */
  private static final class BiometricSelectAcFragmentSubcomponentFactory
      implements BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory {
    /**
     * Both parent references are final and shared by every subcomponent this factory creates. A
     * factory never switches parents after construction.
     */
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * Private, so only the enclosing class can create this factory and choose which parent
     * component instances it binds. The same holds for every factory constructor below.
     */
    private BiometricSelectAcFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent create(BiometricSelectAcFragment fragment) {
      // The fragment is checked before the subcomponent is constructed, so a null argument stops
      // here and BiometricSelectAcFragmentSubcomponentImpl is never built with it. Every fragment
      // factory in this class keeps this check-then-construct order.
      Preconditions.checkNotNull(fragment);
      // Nothing is cached. Each call returns a new subcomponent, so two calls for the same
      // fragment give two distinct instances that share only the two parent components.
      return new BiometricSelectAcFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Same shape as the factory above. It binds both parents once, checks the fragment, then builds
   * a new BiometricLoginFragmentSubcomponentImpl on every call.
   */
  private static final class BiometricLoginFragmentSubcomponentFactory
      implements BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BiometricLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent create(BiometricLoginFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BiometricLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Serves BiometricMainPanelFragment through BaseOneKeyModule_BiometricMainFragmentInject. The
   * module name has no "Panel", but the subcomponent name keeps it.
   */
  private static final class BiometricMainPanelFragmentSubcomponentFactory
      implements BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BiometricMainPanelFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent create(BiometricMainPanelFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new BiometricMainPanelFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new AccountPrivacyHelpFragmentSubcomponentImpl per call from the two bound parents
   * and the checked fragment.
   */
  private static final class AccountPrivacyHelpFragmentSubcomponentFactory
      implements BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountPrivacyHelpFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent create(AccountPrivacyHelpFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AccountPrivacyHelpFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new ShowGotoLoginFragmentSubcomponentImpl per call. A null fragment never reaches the
   * constructor.
   */
  private static final class ShowGotoLoginFragmentSubcomponentFactory
      implements BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ShowGotoLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent create(ShowGotoLoginFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShowGotoLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new ShowGotoRegisterFragmentSubcomponentImpl per call. A null fragment never reaches
   * the constructor.
   */
  private static final class ShowGotoRegisterFragmentSubcomponentFactory
      implements BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ShowGotoRegisterFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent create(ShowGotoRegisterFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new ShowGotoRegisterFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new OnekeyRegisterTipFragmentSubcomponentImpl per call from the two bound parents.
   */
  private static final class OnekeyRegisterTipFragmentSubcomponentFactory
      implements BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private OnekeyRegisterTipFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent create(OnekeyRegisterTipFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OnekeyRegisterTipFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new OnekeyRegisterMainFragmentSubcomponentImpl per call from the two bound parents.
   */
  private static final class OnekeyRegisterMainFragmentSubcomponentFactory
      implements BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private OnekeyRegisterMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent create(OnekeyRegisterMainFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new OnekeyRegisterMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new SelectDateFragmentSubcomponentImpl per call. The fragment is checked before
   * construction.
   */
  private static final class SelectDateFragmentSubcomponentFactory
      implements BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private SelectDateFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent create(SelectDateFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SelectDateFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new SelectSimInfoDialogFragmentSubcomponentImpl per call. The fragment is checked
   * before construction.
   */
  private static final class SelectSimInfoDialogFragmentSubcomponentFactory
      implements BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private SelectSimInfoDialogFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent create(SelectSimInfoDialogFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new SelectSimInfoDialogFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new HalfLoginSimsFragmentSubcomponentImpl per call from the two bound parents.
   */
  private static final class HalfLoginSimsFragmentSubcomponentFactory
      implements BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfLoginSimsFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent create(HalfLoginSimsFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HalfLoginSimsFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * The module name carries "New" but the fragment and subcomponent names do not. This factory
   * serves AccountSetPdBirthdayFragment.
   */
  private static final class AccountSetPdBirthdayFragmentSubcomponentFactory
      implements BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountSetPdBirthdayFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent create(AccountSetPdBirthdayFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new AccountSetPdBirthdayFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Same naming split as the factory above: HalfSetPdBirthdayFragment is served through
   * BaseOneKeyModule_NewHalfSetPdBirthdayFragment.
   */
  private static final class HalfSetPdBirthdayFragmentSubcomponentFactory
      implements BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfSetPdBirthdayFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent create(HalfSetPdBirthdayFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HalfSetPdBirthdayFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new HalfLoginSetPwdFragmentSubcomponentImpl per call from the two bound parents.
   */
  private static final class HalfLoginSetPwdFragmentSubcomponentFactory
      implements BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfLoginSetPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent create(HalfLoginSetPwdFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HalfLoginSetPwdFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * The fragment type is HalfLoginInputCodFragment but the module is
   * BaseOneKeyModule_HalfLoginInputCodeFragmentInject. The nested subcomponent and Factory names
   * follow the fragment, so the names here must match each side exactly as spelled.
   */
  private static final class HalfLoginInputCodFragmentSubcomponentFactory
      implements BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfLoginInputCodFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent create(HalfLoginInputCodFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HalfLoginInputCodFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * This module name has no Inject suffix, unlike most of the others. Its nested Factory is still
   * the interface implemented here.
   */
  private static final class HalfAccountSetPasswordFragmentSubcomponentFactory
      implements BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfAccountSetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent create(HalfAccountSetPasswordFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HalfAccountSetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }

  /**
   * Builds a new HalfSmsUpFragmentSubcomponentImpl per call. It is the last fragment factory and
   * follows the same check-then-construct order as the rest.
   */
  private static final class HalfSmsUpFragmentSubcomponentFactory
      implements BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfSmsUpFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent create(HalfSmsUpFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new HalfSmsUpFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, fragment);
    }
  }
}
