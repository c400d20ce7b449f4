package com.platform.usercenter.core.di.component;
import dagger.internal.Preconditions;
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerPanelFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginWhatsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_FrozenFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OneKeyAuthFragmentInject;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;

/**
 * Generated dependency wiring; this holds the per-fragment and per-activity
 * subcomponent factories for the account login and third-party binding screens.
 */
public final class DaggerHtClientComponent {

  /**
   * Factory for the secondary login screen. It keeps the two parent components it was given and
   * passes the same pair to every subcomponent it creates.
   */
  private static final class AccountLoginSecondaryFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory {
    /**
     * Final and set once, so every subcomponent from this factory sees the same parent components
     * for the factory's whole lifetime.
     */
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * Private, so only the enclosing class can make these factories and decide which parent
     * components they carry.
     */
    private AccountLoginSecondaryFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent create(AccountLoginSecondaryFragment instance) {
      // The instance is checked before the subcomponent is built. Keep the check ahead of
      // construction so no subcomponent is ever made around an unchecked instance.
      Preconditions.checkNotNull(instance);
      // Each call builds a new subcomponent and nothing is cached here. Two create calls for the
      // same fragment therefore give two separate subcomponents that share only the parent
      // components this factory holds. The argument order (client component, core component,
      // instance) is fixed by the subcomponent's constructor. The three types differ, so a swapped
      // order will not compile.
      return new AccountLoginSecondaryFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  private static final class AccountLoginOtherFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginOtherFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent create(AccountLoginOtherFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginOtherFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  private static final class AccountLoginPasswordFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent create(AccountLoginPasswordFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * FrozenFragment sits in the freeze package but is bound through BaseLoginRegisterModule, in the
   * same way as the login screens.
   */
  private static final class FrozenFragmentSubcomponentFactory implements BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private FrozenFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent create(FrozenFragment instance) {
      Preconditions.checkNotNull(instance);
      return new FrozenFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Factory for the primary login screen. Like the other factories, it hands out a new
   * subcomponent on every create call.
   */
  private static final class AccountLoginMainFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent create(AccountLoginMainFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern as the other login factories. The fragment instance is the only per-call input;
   * both parent components are fixed when the factory is built.
   */
  private static final class AccountLoginWhatsFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginWhatsFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent create(AccountLoginWhatsFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginWhatsFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern: the parent components are fixed at construction, and the fragment instance is
   * checked and then bound into a new subcomponent.
   */
  private static final class OneKeyAuthFragmentSubcomponentFactory implements BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private OneKeyAuthFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent create(OneKeyAuthFragment instance) {
      Preconditions.checkNotNull(instance);
      return new OneKeyAuthFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Binds AccountThirdPartyFragment from the ui.third package. It is a different type from
   * AccountLoginThirdPartyFragment, which the factory below binds. The two keep separate factories
   * and subcomponents even though their names are close.
   */
  private static final class AccountThirdPartyFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountThirdPartyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent create(AccountThirdPartyFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountThirdPartyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Binds AccountLoginThirdPartyFragment from the ui.login.primary package, not
   * AccountThirdPartyFragment, which is bound above.
   */
  private static final class AccountLoginThirdPartyFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginThirdPartyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent create(AccountLoginThirdPartyFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginThirdPartyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  private static final class AccountLoginGuildFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginGuildFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent create(AccountLoginGuildFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginGuildFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * The panel screen has its own factory, apart from AccountContainerFragment's. A subcomponent
   * made for one cannot be used for the other, because create takes the exact fragment type.
   */
  private static final class AccountContainerPanelFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountContainerPanelFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent create(AccountContainerPanelFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountContainerPanelFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  private static final class AccountContainerFragmentSubcomponentFactory implements BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountContainerFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent create(AccountContainerFragment instance) {
      Preconditions.checkNotNull(instance);
      return new AccountContainerFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * The only activity in this group; the other factories here bind fragments. It takes the same
   * parent components and checks its instance the same way.
   */
  private static final class AccountLoginActivitySubcomponentFactory implements BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private AccountLoginActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent create(AccountLoginActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AccountLoginActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * This factory and those below implement ThirdModule interfaces rather than
   * BaseLoginRegisterModule ones. They still take the same two parent component types, so the
   * third-party binding screens and the login screens draw on the same kind of parent graph.
   */
  private static final class HalfThirdChangeBindFragmentSubcomponentFactory implements ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private HalfThirdChangeBindFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    /**
     * Takes only HalfThirdChangeBindFragment. ThirdChangeBindFragment has its own factory further
     * down, and neither accepts the other's instance.
     */
    @Override
    public ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent create(
        HalfThirdChangeBindFragment instance) {
      Preconditions.checkNotNull(instance);
      return new HalfThirdChangeBindFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Factory for the third-party account list screen. It carries the same two parent components as
   * the binding factories around it.
   */
  private static final class ThirdAccountListFragmentSubcomponentFactory implements ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdAccountListFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent create(
        ThirdAccountListFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ThirdAccountListFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Factory for the third-party account binding screen. The instance is checked before the
   * subcomponent is built, as in every other factory here.
   */
  private static final class ThirdAccountBindFragmentSubcomponentFactory implements ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdAccountBindFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent create(
        ThirdAccountBindFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ThirdAccountBindFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  private static final class ThirdChangeBindFragmentSubcomponentFactory implements ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdChangeBindFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent create(
        ThirdChangeBindFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ThirdChangeBindFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  private static final class ThirdCheckPwdFragmentSubcomponentFactory implements ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdCheckPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }
  }

}
