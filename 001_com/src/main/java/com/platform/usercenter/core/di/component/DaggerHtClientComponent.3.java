package com.platform.usercenter.core.di.component;
import javax.inject.Provider;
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
import com.platform.usercenter.boot.di.ThirdModule_HalfThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdAccountListFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdActivityInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdChangeBindFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCheckPwdFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdConfirmIdentityFragment;
import com.platform.usercenter.boot.di.ThirdModule_ThirdCountryRegionPassFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdInputCodeFragmentInject;
import com.platform.usercenter.boot.di.ThirdModule_ThirdSetPassFragmentInject;
import com.platform.usercenter.core.di.module.HelpModule;
import com.platform.usercenter.core.di.module.HelpModule_ProvideProtocolHelperFactory;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountContainerPanelFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountCustomerServiceFragment;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginActivityInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginGuildFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginOtherFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountLoginWhatsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountRegisterSmsFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountSetPasswordFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountThirdPartyFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_FrozenFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OneKeyAuthFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_OpenNoticeFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QRCodeLoginFragmentInject;
import com.platform.usercenter.di.module.BaseLoginRegisterModule_RefreshLoginStatusFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricSelectAcFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ChooseLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfAccountSetPasswordFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginInputCodeFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSetPwdFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfLoginSimsFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfOneKeyFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfSmsUpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_HalfTrafficFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_MulChooseLoginMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewHalfSetPdBirthdayFragment;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterMainFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_OnekeyRegisterTipFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectDateFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_SelectSimInfoDialogFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_ShowGotoRegisterFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_UserCenterMulChooseLoginActivityInject;
import com.platform.usercenter.di.module.RepositoryModule;
import com.platform.usercenter.di.module.RepositoryModule_ProvideAppExecutorsFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideConfigApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteConfigDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteGetBusinessApiFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteLoginDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteRegisterDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory;
import com.platform.usercenter.di.module.RepositoryModule_ProvideUserDataSourceFactory;
import com.platform.usercenter.repository.CheckBindScreenPassRepository;
import com.platform.usercenter.repository.CheckBindScreenPassRepository_Factory;
import com.platform.usercenter.repository.ConfigRepository_Factory;
import com.platform.usercenter.repository.GetOtpTypeRepository_Factory;
import com.platform.usercenter.repository.GetUrlRepository_Factory;
import com.platform.usercenter.repository.LocalBiometricBindDataSource_Factory;
import com.platform.usercenter.repository.LocalLoginRecordDataSource_Factory;
import com.platform.usercenter.repository.LoginRecordRepository_Factory;
import com.platform.usercenter.repository.LoginRepository_Factory;
import com.platform.usercenter.repository.RegisterRepository_Factory;
import com.platform.usercenter.repository.ThirdAccountRepository_Factory;
import com.platform.usercenter.repository.TrafficRepository_Factory;
import com.platform.usercenter.repository.VerifyInfoRepository_Factory;
import com.platform.usercenter.viewmodel.ConfigViewModel_Factory;
import com.platform.usercenter.viewmodel.GetOtpTypeViewModel_Factory;
import com.platform.usercenter.viewmodel.GetUrlViewModel_Factory;
import com.platform.usercenter.viewmodel.LoginViewModel_Factory;
import com.platform.usercenter.viewmodel.NeedScreenPassViewModel_Factory;
import com.platform.usercenter.viewmodel.OneKeyViewModel_Factory;
import com.platform.usercenter.viewmodel.RegisterViewModel_Factory;
import com.platform.usercenter.viewmodel.ThirdAccountViewModel_Factory;
import com.platform.usercenter.viewmodel.VerifyViewModel_Factory;

/**
 * Outer holder for the AccountCoreComponentImpl implementation of AccountCoreComponent.
 */
public final class DaggerHtClientComponent {
  /**
   * Implements AccountCoreComponent. It keeps one Provider per activity or fragment subcomponent
   * factory, plus a chain of repository and view model providers. Every subcomponent factory
   * receives both htClientComponentImpl and accountCoreComponentImpl, so the objects it creates
   * can draw on parent-level and account-level bindings.
   */
  private static final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Each subcomponent-factory provider field is set in initialize() and not in its declaration,
     * so it reads null until that method has run.
     */
    private Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory> accountLoginActivitySubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory> accountContainerFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory> accountContainerPanelFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory> accountLoginGuildFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory> accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory> accountThirdPartyFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory> accountLoginWhatsFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory> accountLoginMainFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory> accountLoginPasswordFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory> accountLoginOtherFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory> accountLoginSecondaryFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory> accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory> accountRegisterSmsFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory> accountLoginSetPwdFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory> accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory> accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory> accountSetPasswordFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory> accountCustomerServiceFragmentSubcomponentFactoryProvider;

    private Provider<BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory> authorizeUserinfoFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory> accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory> accountPrivacyHelpFragmentSubcomponentFactoryProvider;

    private Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory> biometricLoginFragmentSubcomponentFactoryProvider;

    /**
     * Assigned in initialize() from the user data source and the remote check-screen source.
     * Within that method, the NeedScreenPass view model factory is its only consumer.
     */
    private Provider<CheckBindScreenPassRepository> checkBindScreenPassRepositoryProvider;

    /**
     * Fills every provider field of this component. Both module arguments are handed straight to
     * their create() calls, and this method does no null check of its own.
     */
    private void initialize(final RepositoryModule repositoryModule,
        final HelpModule helpModule) {
      // These anonymous providers do no work when they are built. htClientComponentImpl and
      // accountCoreComponentImpl are read only when get() runs, so these blocks can be reordered
      // among themselves, unlike the repository chain further down. Each get() call constructs a
      // new factory object and nothing here caches it, so two get() calls never return the same
      // instance.
      this.bootAccountLoginActivitySubcomponentFactoryProvider = new Provider<BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootAccountLoginActivityInject.BootAccountLoginActivitySubcomponent.Factory get() {
          // Every factory class here takes the parent component first and this component second.
          // Keep that argument order when adding an entry.
          return new BootAccountLoginActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootMainFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.Factory get() {
          return new BootMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootOneKeyFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.Factory get() {
          return new BootOneKeyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootPasswordLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.Factory get() {
          return new BootPasswordLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootVerifyMainLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootVerifyMainLoginFragmentInject.BootVerifyMainLoginFragmentSubcomponent.Factory get() {
          return new BootVerifyMainLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootVerifyCodeLoginFragmentInject.BootVerifyCodeLoginFragmentSubcomponent.Factory get() {
          return new BootVerifyCodeLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootLoginSuccessFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootLoginSuccessFragmentInject.BootLoginSuccessFragmentSubcomponent.Factory get() {
          return new BootLoginSuccessFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootSetPasswordFragmentInject.BootSetPasswordFragmentSubcomponent.Factory get() {
          return new BootSetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootOverseaMainFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.Factory get() {
          return new BootOverseaMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootSelectSimDialogFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootSelectSimDialogFragmentInject.BootSelectSimDialogFragmentSubcomponent.Factory get() {
          return new BootSelectSimDialogFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.bootForgetPasswordFragmentSubcomponentFactoryProvider = new Provider<BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BootLoginModule_BootForgetPasswordFragmentInject.BootForgetPasswordFragmentSubcomponent.Factory get() {
          return new BootForgetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      // The third-party account screens use the same two-argument factory pattern as the boot
      // screens above.
      this.thirdActivitySubcomponentFactoryProvider = new Provider<ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdActivityInject.ThirdActivitySubcomponent.Factory get() {
          return new ThirdActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdSetPassFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdSetPassFragmentInject.ThirdSetPassFragmentSubcomponent.Factory get() {
          return new ThirdSetPassFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdInputCodeFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdInputCodeFragmentInject.ThirdInputCodeFragmentSubcomponent.Factory get() {
          return new ThirdInputCodeFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdCountryRegionPassFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdCountryRegionPassFragmentInject.ThirdCountryRegionPassFragmentSubcomponent.Factory get() {
          return new ThirdCountryRegionPassFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdConfirmIdentityFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdConfirmIdentityFragment.ThirdConfirmIdentityFragmentSubcomponent.Factory get() {
          return new ThirdConfirmIdentityFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdCheckPwdFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdCheckPwdFragmentInject.ThirdCheckPwdFragmentSubcomponent.Factory get() {
          return new ThirdCheckPwdFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdChangeBindFragmentInject.ThirdChangeBindFragmentSubcomponent.Factory get() {
          return new ThirdChangeBindFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdAccountBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdAccountBindFragmentInject.ThirdAccountBindFragmentSubcomponent.Factory get() {
          return new ThirdAccountBindFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.thirdAccountListFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_ThirdAccountListFragmentInject.ThirdAccountListFragmentSubcomponent.Factory get() {
          return new ThirdAccountListFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfThirdChangeBindFragmentSubcomponentFactoryProvider = new Provider<ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory>() {
        @Override
        public ThirdModule_HalfThirdChangeBindFragmentInject.HalfThirdChangeBindFragmentSubcomponent.Factory get() {
          return new HalfThirdChangeBindFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      // The base login and register screens start here. Each provider holds no state and builds
      // its factory only on get().
      this.accountLoginActivitySubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent.Factory get() {
          return new AccountLoginActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountContainerFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.Factory get() {
          return new AccountContainerFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountContainerPanelFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.Factory get() {
          return new AccountContainerPanelFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginGuildFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.Factory get() {
          return new AccountLoginGuildFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginThirdPartyFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.Factory get() {
          return new AccountLoginThirdPartyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountThirdPartyFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountThirdPartyFragmentInject.AccountThirdPartyFragmentSubcomponent.Factory get() {
          return new AccountThirdPartyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.oneKeyAuthFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_OneKeyAuthFragmentInject.OneKeyAuthFragmentSubcomponent.Factory get() {
          return new OneKeyAuthFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginWhatsFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.AccountLoginWhatsFragmentSubcomponent.Factory get() {
          return new AccountLoginWhatsFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginMainFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.Factory get() {
          return new AccountLoginMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.frozenFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_FrozenFragmentInject.FrozenFragmentSubcomponent.Factory get() {
          return new FrozenFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.Factory get() {
          return new AccountLoginPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginOtherFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.Factory get() {
          return new AccountLoginOtherFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginSecondaryFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.Factory get() {
          return new AccountLoginSecondaryFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginMoreDialogFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.Factory get() {
          return new AccountLoginMoreDialogFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountRegisterSmsFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.AccountRegisterSmsFragmentSubcomponent.Factory get() {
          return new AccountRegisterSmsFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.Factory get() {
          return new AccountLoginSetPwdFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountVerifyCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject.AccountVerifyCodeLoginFragmentSubcomponent.Factory get() {
          return new AccountVerifyCodeLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject.AccountSetBirthdayAreaPassFragmentSubcomponent.Factory get() {
          return new AccountSetBirthdayAreaPassFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountSetPasswordFragmentInject.AccountSetPasswordFragmentSubcomponent.Factory get() {
          return new AccountSetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.openNoticeFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_OpenNoticeFragmentInject.OpenNoticeFragmentSubcomponent.Factory get() {
          return new OpenNoticeFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.refreshLoginStatusFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.RefreshLoginStatusFragmentSubcomponent.Factory get() {
          return new RefreshLoginStatusFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountCustomerServiceFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.Factory get() {
          return new AccountCustomerServiceFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.qRCodeLoginFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_QRCodeLoginFragmentInject.QRCodeLoginFragmentSubcomponent.Factory get() {
          return new QRCodeLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.authorizeUserinfoFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject.AuthorizeUserinfoFragmentSubcomponent.Factory get() {
          return new AuthorizeUserinfoFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.qRCodeLoginContainerFragmentSubcomponentFactoryProvider = new Provider<BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory>() {
        @Override
        public BaseLoginRegisterModule_QRCodeLoginContainerFragmentInject.QRCodeLoginContainerFragmentSubcomponent.Factory get() {
          return new QRCodeLoginContainerFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      // The one-key and half-screen flows start here and use the same deferred construction as the
      // entries above.
      this.userCenterMulChooseLoginActivitySubcomponentFactoryProvider = new Provider<BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.UserCenterMulChooseLoginActivitySubcomponent.Factory get() {
          return new UserCenterMulChooseLoginActivitySubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.mulChooseLoginMainFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_MulChooseLoginMainFragmentInject.MulChooseLoginMainFragmentSubcomponent.Factory get() {
          return new MulChooseLoginMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.chooseLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ChooseLoginFragmentInject.ChooseLoginFragmentSubcomponent.Factory get() {
          return new ChooseLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfOneKeyFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfOneKeyFragmentInject.HalfOneKeyFragmentSubcomponent.Factory get() {
          return new HalfOneKeyFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfTrafficFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfTrafficFragmentInject.HalfTrafficFragmentSubcomponent.Factory get() {
          return new HalfTrafficFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfSmsUpFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfSmsUpFragmentInject.HalfSmsUpFragmentSubcomponent.Factory get() {
          return new HalfSmsUpFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfAccountSetPasswordFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfAccountSetPasswordFragment.HalfAccountSetPasswordFragmentSubcomponent.Factory get() {
          return new HalfAccountSetPasswordFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfLoginInputCodFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginInputCodeFragmentInject.HalfLoginInputCodFragmentSubcomponent.Factory get() {
          return new HalfLoginInputCodFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfLoginSetPwdFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginSetPwdFragmentInject.HalfLoginSetPwdFragmentSubcomponent.Factory get() {
          return new HalfLoginSetPwdFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_NewHalfSetPdBirthdayFragment.HalfSetPdBirthdayFragmentSubcomponent.Factory get() {
          return new HalfSetPdBirthdayFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountSetPdBirthdayFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent.Factory get() {
          return new AccountSetPdBirthdayFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.halfLoginSimsFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_HalfLoginSimsFragmentInject.HalfLoginSimsFragmentSubcomponent.Factory get() {
          return new HalfLoginSimsFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.selectSimInfoDialogFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_SelectSimInfoDialogFragmentInject.SelectSimInfoDialogFragmentSubcomponent.Factory get() {
          return new SelectSimInfoDialogFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.selectDateFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_SelectDateFragmentInject.SelectDateFragmentSubcomponent.Factory get() {
          return new SelectDateFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.onekeyRegisterMainFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OnekeyRegisterMainFragmentInject.OnekeyRegisterMainFragmentSubcomponent.Factory get() {
          return new OnekeyRegisterMainFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.onekeyRegisterTipFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_OnekeyRegisterTipFragmentInject.OnekeyRegisterTipFragmentSubcomponent.Factory get() {
          return new OnekeyRegisterTipFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.showGotoRegisterFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ShowGotoRegisterFragmentInject.ShowGotoRegisterFragmentSubcomponent.Factory get() {
          return new ShowGotoRegisterFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.showGotoLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_ShowGotoLoginFragmentInject.ShowGotoLoginFragmentSubcomponent.Factory get() {
          return new ShowGotoLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.accountPrivacyHelpFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory get() {
          return new AccountPrivacyHelpFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.biometricMainPanelFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricMainFragmentInject.BiometricMainPanelFragmentSubcomponent.Factory get() {
          return new BiometricMainPanelFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.biometricLoginFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory get() {
          return new BiometricLoginFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      this.biometricSelectAcFragmentSubcomponentFactoryProvider = new Provider<BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory>() {
        @Override
        public BaseOneKeyModule_BiometricSelectAcFragmentInject.BiometricSelectAcFragmentSubcomponent.Factory get() {
          return new BiometricSelectAcFragmentSubcomponentFactory(htClientComponentImpl, accountCoreComponentImpl);
        }
      };
      // From here on the order of statements matters. Each create() call receives field values
      // assigned by earlier statements, and a field read before its assignment is still null.
      // Moving a statement above the one that assigns its input hands that factory a null
      // provider. For example, the local login-record source needs the executors provider from
      // this line, the login-record repository needs that source, and the user data source needs
      // that repository.
      this.provideAppExecutorsProvider = RepositoryModule_ProvideAppExecutorsFactory.create(repositoryModule);
      // The local login-record source combines parent account storage with the executors provider
      // from the line above.
      this.localLoginRecordDataSourceProvider = LocalLoginRecordDataSource_Factory.create(htClientComponentImpl.provideAccountStorageProvider, provideAppExecutorsProvider);
      // The login-record repository wraps only the local source, yet the user data source, Verify
      // and OneKey all depend on it.
      this.loginRecordRepositoryProvider = LoginRecordRepository_Factory.create(localLoginRecordDataSourceProvider);
      // The user data source is the shared input for the check-screen, get-url, login, register
      // and third-account repositories below. It takes loginRecordRepositoryProvider, so it must
      // stay after the login-record chain and before all of those repositories.
      this.provideUserDataSourceProvider = RepositoryModule_ProvideUserDataSourceFactory.create(repositoryModule, htClientComponentImpl.provideContextProvider, htClientComponentImpl.storageRepositoryProvider, loginRecordRepositoryProvider, htClientComponentImpl.accountTokenRepositoryProvider);
      // getRetrofitProvider comes from the parent component. It feeds every remote source in this
      // method: check-screen, config API, remote config, login, register, verify-info and
      // third-account.
      this.provideRemoteCheckScreenDataSourceProvider = RepositoryModule_ProvideRemoteCheckScreenDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      this.checkBindScreenPassRepositoryProvider = CheckBindScreenPassRepository_Factory.create(provideUserDataSourceProvider, provideRemoteCheckScreenDataSourceProvider);
      // The NeedScreenPass view model depends only on the check-bind repository, so it can move
      // anywhere after the line above.
      this.needScreenPassViewModelProvider = NeedScreenPassViewModel_Factory.create(checkBindScreenPassRepositoryProvider);
      this.provideConfigApiProvider = RepositoryModule_ProvideConfigApiFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      // The business API is derived from the config API provider assigned on the line above, not
      // from Retrofit directly, so the two lines cannot swap.
      this.provideRemoteGetBusinessApiProvider = RepositoryModule_ProvideRemoteGetBusinessApiFactory.create(repositoryModule, provideConfigApiProvider);
      // The get-url repository pairs the shared user data source with the business API provider
      // built just above.
      this.getUrlRepositoryProvider = GetUrlRepository_Factory.create(provideUserDataSourceProvider, provideRemoteGetBusinessApiProvider);
      this.getUrlViewModelProvider = GetUrlViewModel_Factory.create(getUrlRepositoryProvider);
      // This remote config source is passed to both the OTP-type repository and the config
      // repository further down. Both repositories wrap this one source provider.
      this.provideRemoteConfigDataSourceProvider = RepositoryModule_ProvideRemoteConfigDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      this.getOtpTypeRepositoryProvider = GetOtpTypeRepository_Factory.create(provideRemoteConfigDataSourceProvider);
      // The protocol helper provider is created once here and passed to the GetOtpType, Login,
      // Register, Verify, OneKey, Config and ThirdAccount view model factories. It must stay above
      // the first of them, the GetOtpType view model on the next line.
      this.provideProtocolHelperProvider = HelpModule_ProvideProtocolHelperFactory.create(helpModule);
      this.getOtpTypeViewModelProvider = GetOtpTypeViewModel_Factory.create(getOtpTypeRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteLoginDataSourceProvider = RepositoryModule_ProvideRemoteLoginDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      // The login repository pairs the shared user data source with the remote login source from
      // the line above.
      this.loginRepositoryProvider = LoginRepository_Factory.create(provideUserDataSourceProvider, provideRemoteLoginDataSourceProvider);
      this.loginViewModelProvider = LoginViewModel_Factory.create(loginRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteRegisterDataSourceProvider = RepositoryModule_ProvideRemoteRegisterDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      // The register repository follows the same pattern: user data source plus its own remote
      // source, assigned on the line above.
      this.registerRepositoryProvider = RegisterRepository_Factory.create(provideUserDataSourceProvider, provideRemoteRegisterDataSourceProvider);
      // provideUpwardProvider comes from the parent component and also reaches the OneKey view
      // model.
      this.registerViewModelProvider = RegisterViewModel_Factory.create(registerRepositoryProvider, htClientComponentImpl.provideUpwardProvider, provideProtocolHelperProvider);
      this.provideRemoteVerifyInfoDataSourceProvider = RepositoryModule_ProvideRemoteVerifyInfoDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      // The verify-info repository takes only its remote source, unlike the login, register and
      // third-account repositories, which also take the user data source.
      this.verifyInfoRepositoryProvider = VerifyInfoRepository_Factory.create(provideRemoteVerifyInfoDataSourceProvider);
      // The verify view model also takes loginRecordRepositoryProvider, so that provider must be
      // assigned earlier in this method, as it is near the top.
      this.verifyViewModelProvider = VerifyViewModel_Factory.create(verifyInfoRepositoryProvider, loginRecordRepositoryProvider, provideProtocolHelperProvider);
      // The traffic repository is built only from parent providers, traffic and account storage.
      // Both the OneKey and Config view models below take it, so it must precede both.
      this.trafficRepositoryProvider = TrafficRepository_Factory.create(htClientComponentImpl.provideTrafficProvider, htClientComponentImpl.provideAccountStorageProvider);
      // The OneKey view model takes no repository of its own besides traffic and login-record, and
      // relies on both having been assigned above.
      this.oneKeyViewModelProvider = OneKeyViewModel_Factory.create(htClientComponentImpl.provideUpwardProvider, trafficRepositoryProvider, loginRecordRepositoryProvider, provideProtocolHelperProvider);
      // The config repository needs only the remote config source assigned earlier. The config
      // view model on the next line then also needs the traffic repository.
      this.configRepositoryProvider = ConfigRepository_Factory.create(provideRemoteConfigDataSourceProvider);
      this.configViewModelProvider = ConfigViewModel_Factory.create(configRepositoryProvider, trafficRepositoryProvider, provideProtocolHelperProvider);
      this.provideRemoteThirdAccountDataSourceProvider = RepositoryModule_ProvideRemoteThirdAccountDataSourceFactory.create(repositoryModule, htClientComponentImpl.getRetrofitProvider);
      // The third-account repository also pairs the shared user data source with its own remote
      // source, assigned on the line above.
      this.thirdAccountRepositoryProvider = ThirdAccountRepository_Factory.create(provideUserDataSourceProvider, provideRemoteThirdAccountDataSourceProvider);
      this.thirdAccountViewModelProvider = ThirdAccountViewModel_Factory.create(thirdAccountRepositoryProvider, provideProtocolHelperProvider);
      // This uses the same account-storage provider and executors provider as the local
      // login-record source at the top of the chain, so it must stay after the executors
      // assignment.
      this.localBiometricBindDataSourceProvider = LocalBiometricBindDataSource_Factory.create(htClientComponentImpl.provideAccountStorageProvider, provideAppExecutorsProvider);
    }
  }
}
