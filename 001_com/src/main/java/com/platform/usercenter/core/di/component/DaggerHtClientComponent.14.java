package com.platform.usercenter.core.di.component;
import dagger.internal.Preconditions;
import com.platform.usercenter.boot.di.BootLoginModule_BootAccountLoginActivityInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootForgetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootLoginSuccessFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOneKeyFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootOverseaMainFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootPasswordLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSelectSimDialogFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootSetPasswordFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyCodeLoginFragmentInject;
import com.platform.usercenter.boot.di.BootLoginModule_BootVerifyMainLoginFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.boot.ui.BootOneKeyFragment;
import com.platform.usercenter.boot.ui.BootOverseaMainFragment;
import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;
import com.platform.usercenter.boot.ui.BootSelectSimDialogFragment;
import com.platform.usercenter.boot.ui.BootSetPasswordFragment;
import com.platform.usercenter.boot.ui.BootVerifyCodeLoginFragment;
import com.platform.usercenter.boot.ui.BootVerifyMainLoginFragment;
import com.platform.usercenter.core.di.module.AppModule;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.ProxyModule;
import com.platform.usercenter.di.CoreComponent;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;

/**
 * Holds the factories that build the root component, the account core component and one
 * subcomponent per injected screen. Every nested type is private and has a private constructor, so
 * instances are only ever created inside this class.
 */
public final class DaggerHtClientComponent {
  /**
   * Factory for the ThirdCheckPwdFragment subcomponent. It keeps references to the root component
   * and to the one account core component it was made for. Every subcomponent it creates resolves
   * bindings through those same two parents.
   */
  private static final class ThirdCheckPwdFragmentSubcomponentFactory implements ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    /**
     * Both parents are required here and never reassigned afterwards. A factory therefore cannot
     * be moved to a different account core component.
     */
    private ThirdCheckPwdFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent create(ThirdCheckPwdFragment instance) {
      // The fragment is checked before the subcomponent is built, because the subcomponent holds
      // this exact instance as its injection target. A rejected instance leaves no partly built
      // subcomponent behind.
      Preconditions.checkNotNull(instance);
      return new ThirdCheckPwdFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same two-parent pattern, for ThirdConfirmIdentityFragment. Its module type is named without
   * the Inject suffix the other ThirdModule types carry, so refer to it by that exact name.
   */
  private static final class ThirdConfirmIdentityFragmentSubcomponentFactory implements ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdConfirmIdentityFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent create(ThirdConfirmIdentityFragment instance) {
      // Same check as the other factories. It runs before the subcomponent is constructed.
      Preconditions.checkNotNull(instance);
      return new ThirdConfirmIdentityFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for ThirdCountryRegionPassFragment.
   */
  private static final class ThirdCountryRegionPassFragmentSubcomponentFactory implements ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdCountryRegionPassFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent create(ThirdCountryRegionPassFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ThirdCountryRegionPassFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for ThirdInputCodeFragment.
   */
  private static final class ThirdInputCodeFragmentSubcomponentFactory implements ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdInputCodeFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent create(ThirdInputCodeFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ThirdInputCodeFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for ThirdSetPassFragment.
   */
  private static final class ThirdSetPassFragmentSubcomponentFactory implements ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdSetPassFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent create(ThirdSetPassFragment instance) {
      Preconditions.checkNotNull(instance);
      return new ThirdSetPassFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Factory for the ThirdActivity subcomponent. The activity and each of its fragments get
   * separate subcomponents from separate factories. These are linked only by sharing the same root
   * and account core component, not by nesting under the activity's subcomponent.
   */
  private static final class ThirdActivitySubcomponentFactory implements ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private ThirdActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent create(ThirdActivity instance) {
      // The activity is checked before construction, matching the fragment factories.
      Preconditions.checkNotNull(instance);
      return new ThirdActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * The boot login factories from here down follow the same pattern: one per screen, each bound to
   * the root and account core component passed in at construction.
   */
  private static final class BootForgetPasswordFragmentSubcomponentFactory implements BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootForgetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent create(BootForgetPasswordFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootForgetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootSelectSimDialogFragment. A dialog fragment is handled like any other
   * fragment here.
   */
  private static final class BootSelectSimDialogFragmentSubcomponentFactory implements BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootSelectSimDialogFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent create(BootSelectSimDialogFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootSelectSimDialogFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootOverseaMainFragment.
   */
  private static final class BootOverseaMainFragmentSubcomponentFactory implements BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootOverseaMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent create(BootOverseaMainFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootOverseaMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootSetPasswordFragment.
   */
  private static final class BootSetPasswordFragmentSubcomponentFactory implements BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootSetPasswordFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent create(BootSetPasswordFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootSetPasswordFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootLoginSuccessFragment.
   */
  private static final class BootLoginSuccessFragmentSubcomponentFactory implements BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootLoginSuccessFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent create(BootLoginSuccessFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootLoginSuccessFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootVerifyCodeLoginFragment.
   */
  private static final class BootVerifyCodeLoginFragmentSubcomponentFactory implements BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootVerifyCodeLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent create(BootVerifyCodeLoginFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootVerifyCodeLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootVerifyMainLoginFragment.
   */
  private static final class BootVerifyMainLoginFragmentSubcomponentFactory implements BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootVerifyMainLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent create(BootVerifyMainLoginFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootVerifyMainLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootPasswordLoginFragment.
   */
  private static final class BootPasswordLoginFragmentSubcomponentFactory implements BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootPasswordLoginFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent create(BootPasswordLoginFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootPasswordLoginFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootOneKeyFragment.
   */
  private static final class BootOneKeyFragmentSubcomponentFactory implements BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootOneKeyFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent create(BootOneKeyFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootOneKeyFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Same pattern, for BootMainFragment.
   */
  private static final class BootMainFragmentSubcomponentFactory implements BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootMainFragmentSubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent create(BootMainFragment instance) {
      Preconditions.checkNotNull(instance);
      return new BootMainFragmentSubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Factory for the BootAccountLoginActivity subcomponent. As with ThirdActivity, the boot
   * fragments are not children of this subcomponent and get their own from the factories above.
   */
  private static final class BootAccountLoginActivitySubcomponentFactory implements BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    private final AccountCoreComponentImpl accountCoreComponentImpl;

    private BootAccountLoginActivitySubcomponentFactory(HtClientComponentImpl htClientComponentImpl,
        AccountCoreComponentImpl accountCoreComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
      this.accountCoreComponentImpl = accountCoreComponentImpl;
    }

    @Override
    public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent create(BootAccountLoginActivity instance) {
      // The activity is checked before construction. The subcomponent is then built around this
      // instance and both shared parents.
      Preconditions.checkNotNull(instance);
      return new BootAccountLoginActivitySubcomponentImpl(htClientComponentImpl, accountCoreComponentImpl, instance);
    }
  }

  /**
   * Builds account core components as children of the single root component captured at
   * construction.
   */
  private static final class AccountCoreComponentFactory implements AccountCoreComponent.Factory {
    private final HtClientComponentImpl htClientComponentImpl;

    @Override
    public AccountCoreComponent create() {
      return new AccountCoreComponentImpl(htClientComponentImpl, new RepositoryModule(), new HelpModule());
    }

    /**
     * The root component is fixed for the life of this factory because the field is final.
     */
    private AccountCoreComponentFactory(HtClientComponentImpl htClientComponentImpl) {
      this.htClientComponentImpl = htClientComponentImpl;
    }
  }

  /**
   * Entry point for the root component. The caller supplies the core component and the app module.
   * The proxy module is always built here with its no-argument constructor, so a caller cannot
   * substitute its own.
   */
  private static final class Factory implements HtClientComponent.Factory {
    @Override
    public HtClientComponent create(CoreComponent coreComponent, AppModule appModule) {
      // Both arguments are checked before anything is constructed, so a root component is never
      // built with a missing dependency.
      Preconditions.checkNotNull(coreComponent);
      Preconditions.checkNotNull(appModule);
      // The constructor takes the app module first and the core component last, the reverse of
      // this method's parameter order. Keep the two in step if either signature changes.
      return new HtClientComponentImpl(appModule, new ProxyModule(), coreComponent);
    }
  }
}
