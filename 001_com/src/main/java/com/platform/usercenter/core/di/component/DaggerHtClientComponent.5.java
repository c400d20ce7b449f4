package com.platform.usercenter.core.di.component;

import dagger.internal.MapBuilder;
import javax.inject.Provider;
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
import com.platform.usercenter.di.module.BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_AccountPrivacyHelpFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_BiometricLoginFragmentInject;
import com.platform.usercenter.di.module.BaseOneKeyModule_NewAccountSetPdBirthdayFragment;
import com.platform.usercenter.third.ui.HalfThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountBindFragment;
import com.platform.usercenter.third.ui.ThirdAccountListFragment;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdChangeBindFragment;
import com.platform.usercenter.third.ui.ThirdCheckPwdFragment;
import com.platform.usercenter.third.ui.ThirdConfirmIdentityFragment;
import com.platform.usercenter.third.ui.ThirdCountryRegionPassFragment;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;
import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.SelectSimInfoDialogFragment;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragment;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginInputCodFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSetPwdFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginSimsFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfOneKeyFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSmsUpFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfTrafficFragment;
import com.platform.usercenter.ui.onkey.register.HalfAccountSetPasswordFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterMainFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;
import com.platform.usercenter.ui.onkey.register.ShowGotoRegisterFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import dagger.android.AndroidInjector;
import java.util.Map;

/**
 * Final outer holder for the component implementation below, so it cannot be subclassed. The
 * nested implementation is private, so code outside this file sees it only through the
 * AccountCoreComponent interface.
 */
public final class DaggerHtClientComponent {

  /**
   * Holds one provider per injectable activity or fragment and exposes them by class through the
   * map built below. Being static, it keeps no reference to an instance of the outer class.
   */
  private static final class AccountCoreComponentImpl implements AccountCoreComponent {
    /**
     * Each provider field here is reachable by class only through its put in the map below. A new
     * field needs a matching put keyed by the class it injects, or that screen has no injector
     * factory to look up.
     */
    private Provider<
            BaseLoginRegisterModule_AccountLoginActivityInject.AccountLoginActivitySubcomponent
                .Factory>
        accountLoginActivitySubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountContainerFragmentInject
                .AccountContainerFragmentSubcomponent.Factory>
        accountContainerFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountContainerPanelFragmentInject
                .AccountContainerPanelFragmentSubcomponent.Factory>
        accountContainerPanelFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginGuildFragmentInject
                .AccountLoginGuildFragmentSubcomponent.Factory>
        accountLoginGuildFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountThirdPartyFragmentInject
                .AccountThirdPartyFragmentSubcomponent.Factory>
        accountThirdPartyFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject
                .AccountLoginThirdPartyFragmentSubcomponent.Factory>
        accountLoginThirdPartyFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginWhatsFragmentInject
                .AccountLoginWhatsFragmentSubcomponent.Factory>
        accountLoginWhatsFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginMainFragmentInject
                .AccountLoginMainFragmentSubcomponent.Factory>
        accountLoginMainFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginPasswordFragmentInject
                .AccountLoginPasswordFragmentSubcomponent.Factory>
        accountLoginPasswordFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginOtherFragmentInject
                .AccountLoginOtherFragmentSubcomponent.Factory>
        accountLoginOtherFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject
                .AccountLoginSecondaryFragmentSubcomponent.Factory>
        accountLoginSecondaryFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject
                .AccountLoginMoreDialogFragmentSubcomponent.Factory>
        accountLoginMoreDialogFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountRegisterSmsFragmentInject
                .AccountRegisterSmsFragmentSubcomponent.Factory>
        accountRegisterSmsFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject
                .AccountLoginSetPwdFragmentSubcomponent.Factory>
        accountLoginSetPwdFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject
                .AccountVerifyCodeLoginFragmentSubcomponent.Factory>
        accountVerifyCodeLoginFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject
                .AccountSetBirthdayAreaPassFragmentSubcomponent.Factory>
        accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider;

    private Provider<
            BaseLoginRegisterModule_AccountSetPasswordFragmentInject
                .AccountSetPasswordFragmentSubcomponent.Factory>
        accountSetPasswordFragmentSubcomponentFactoryProvider;

    /**
     * The module class name has no Inject suffix, unlike its neighbours; it is used as it stands.
     * The factory is keyed by AccountCustomerServiceFragment in the map below.
     */
    private Provider<
            BaseLoginRegisterModule_AccountCustomerServiceFragment
                .AccountCustomerServiceFragmentSubcomponent.Factory>
        accountCustomerServiceFragmentSubcomponentFactoryProvider;

    /**
     * The module name carries a Q prefix, but the nested subcomponent is
     * AuthorizeUserinfoFragmentSubcomponent. Its map key is AuthorizeUserinfoFragment from the
     * qrcode package, grouped there with the scan-login entries.
     */
    private Provider<
            BaseLoginRegisterModule_QAuthorizeUserinfoFragmentInject
                .AuthorizeUserinfoFragmentSubcomponent.Factory>
        authorizeUserinfoFragmentSubcomponentFactoryProvider;

    /**
     * This factory comes from BaseOneKeyModule, not BaseLoginRegisterModule. In the map it is
     * keyed by AccountSetPdBirthdayFragment and sits among the half-login entries rather than the
     * other Account ones.
     */
    private Provider<
            BaseOneKeyModule_NewAccountSetPdBirthdayFragment.AccountSetPdBirthdayFragmentSubcomponent
                    .Factory>
        accountSetPdBirthdayFragmentSubcomponentFactoryProvider;

    /**
     * Also from BaseOneKeyModule. It is keyed by BiometricLoginFragment in the biometric group,
     * next to two other biometric fragments whose providers are not declared in this group of
     * fields.
     */
    private Provider<BaseOneKeyModule_BiometricLoginFragmentInject.BiometricLoginFragmentSubcomponent.Factory>
            biometricLoginFragmentSubcomponentFactoryProvider;

    /**
     * From BaseOneKeyModule as well. It is keyed by AccountPrivacyHelpFragment, the last entry
     * before the biometric group.
     */
    private Provider<BaseOneKeyModule_AccountPrivacyHelpFragmentInject.AccountPrivacyHelpFragmentSubcomponent.Factory>
            accountPrivacyHelpFragmentSubcomponentFactoryProvider;

    /** Injector factory providers keyed by the activity or fragment class they inject. */
    private Map<
            Class<?>,
            Provider<AndroidInjector.Factory<?>>>
        mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder
          .<Class<?>,
              Provider<AndroidInjector.Factory<?>>>newMapBuilder(68)
          .put(BootAccountLoginActivity.class,
              (Provider) bootAccountLoginActivitySubcomponentFactoryProvider)
          .put(BootMainFragment.class,
              (Provider) bootMainFragmentSubcomponentFactoryProvider)
          .put(BootOneKeyFragment.class,
              (Provider) bootOneKeyFragmentSubcomponentFactoryProvider)
          .put(BootPasswordLoginFragment.class,
              (Provider) bootPasswordLoginFragmentSubcomponentFactoryProvider)
          .put(BootVerifyMainLoginFragment.class,
              (Provider) bootVerifyMainLoginFragmentSubcomponentFactoryProvider)
          .put(BootVerifyCodeLoginFragment.class,
              (Provider) bootVerifyCodeLoginFragmentSubcomponentFactoryProvider)
          .put(BootLoginSuccessFragment.class,
              (Provider) bootLoginSuccessFragmentSubcomponentFactoryProvider)
          .put(BootSetPasswordFragment.class,
              (Provider) bootSetPasswordFragmentSubcomponentFactoryProvider)
          .put(BootOverseaMainFragment.class,
              (Provider) bootOverseaMainFragmentSubcomponentFactoryProvider)
          .put(BootSelectSimDialogFragment.class,
              (Provider) bootSelectSimDialogFragmentSubcomponentFactoryProvider)
          .put(BootForgetPasswordFragment.class,
              (Provider) bootForgetPasswordFragmentSubcomponentFactoryProvider)
          .put(ThirdActivity.class,
              (Provider) thirdActivitySubcomponentFactoryProvider)
          .put(ThirdSetPassFragment.class,
              (Provider) thirdSetPassFragmentSubcomponentFactoryProvider)
          .put(ThirdInputCodeFragment.class,
              (Provider) thirdInputCodeFragmentSubcomponentFactoryProvider)
          .put(ThirdCountryRegionPassFragment.class,
              (Provider) thirdCountryRegionPassFragmentSubcomponentFactoryProvider)
          .put(ThirdConfirmIdentityFragment.class,
              (Provider) thirdConfirmIdentityFragmentSubcomponentFactoryProvider)
          .put(ThirdCheckPwdFragment.class,
              (Provider) thirdCheckPwdFragmentSubcomponentFactoryProvider)
          .put(ThirdChangeBindFragment.class,
              (Provider) thirdChangeBindFragmentSubcomponentFactoryProvider)
          .put(ThirdAccountBindFragment.class,
              (Provider) thirdAccountBindFragmentSubcomponentFactoryProvider)
          .put(ThirdAccountListFragment.class,
              (Provider) thirdAccountListFragmentSubcomponentFactoryProvider)

          .put(HalfThirdChangeBindFragment.class,
              (Provider) halfThirdChangeBindFragmentSubcomponentFactoryProvider)

          .put(AccountLoginActivity.class,
              (Provider) accountLoginActivitySubcomponentFactoryProvider)
          .put(AccountContainerFragment.class,
              (Provider) accountContainerFragmentSubcomponentFactoryProvider)
          .put(AccountContainerPanelFragment.class,
              (Provider) accountContainerPanelFragmentSubcomponentFactoryProvider)
          .put(AccountLoginGuildFragment.class,
              (Provider) accountLoginGuildFragmentSubcomponentFactoryProvider)
          .put(AccountLoginThirdPartyFragment.class,
              (Provider) accountLoginThirdPartyFragmentSubcomponentFactoryProvider)
          .put(AccountThirdPartyFragment.class,
              (Provider) accountThirdPartyFragmentSubcomponentFactoryProvider)
          .put(OneKeyAuthFragment.class,
              (Provider) oneKeyAuthFragmentSubcomponentFactoryProvider)
          .put(AccountLoginWhatsFragment.class,
              (Provider) accountLoginWhatsFragmentSubcomponentFactoryProvider)
          .put(AccountLoginMainFragment.class,
              (Provider) accountLoginMainFragmentSubcomponentFactoryProvider)
          .put(FrozenFragment.class,
              (Provider) frozenFragmentSubcomponentFactoryProvider)
          .put(AccountLoginPasswordFragment.class,
              (Provider) accountLoginPasswordFragmentSubcomponentFactoryProvider)
          .put(AccountLoginOtherFragment.class,
              (Provider) accountLoginOtherFragmentSubcomponentFactoryProvider)
          .put(AccountLoginSecondaryFragment.class,
              (Provider) accountLoginSecondaryFragmentSubcomponentFactoryProvider)
          .put(AccountLoginMoreDialogFragment.class,
              (Provider) accountLoginMoreDialogFragmentSubcomponentFactoryProvider)
          .put(AccountRegisterSmsFragment.class,
              (Provider) accountRegisterSmsFragmentSubcomponentFactoryProvider)
          .put(AccountLoginSetPwdFragment.class,
              (Provider) accountLoginSetPwdFragmentSubcomponentFactoryProvider)
          .put(AccountVerifyCodeLoginFragment.class,
              (Provider) accountVerifyCodeLoginFragmentSubcomponentFactoryProvider)
          .put(AccountSetBirthdayAreaPassFragment.class,
              (Provider) accountSetBirthdayAreaPassFragmentSubcomponentFactoryProvider)
          .put(AccountSetPasswordFragment.class,
              (Provider) accountSetPasswordFragmentSubcomponentFactoryProvider)

          .put(OpenNoticeFragment.class,
              (Provider) openNoticeFragmentSubcomponentFactoryProvider)

          .put(RefreshLoginStatusFragment.class,
              (Provider) refreshLoginStatusFragmentSubcomponentFactoryProvider)

          // 联系客服===================
          .put(AccountCustomerServiceFragment.class,
              (Provider) accountCustomerServiceFragmentSubcomponentFactoryProvider)
          //二维码 扫码登录
          .put(QRCodeLoginFragment.class,
              (Provider) qRCodeLoginFragmentSubcomponentFactoryProvider)
          // 扫码登录 授权页
          .put(AuthorizeUserinfoFragment.class,
              (Provider) authorizeUserinfoFragmentSubcomponentFactoryProvider)
          //扫码登录容器
          .put(QRCodeLoginContainerFragment.class,
              (Provider) qRCodeLoginContainerFragmentSubcomponentFactoryProvider)

          .put(UserCenterMulChooseLoginActivity.class,
              (Provider) userCenterMulChooseLoginActivitySubcomponentFactoryProvider)

          // mul choose login
          .put(MulChooseLoginMainFragment.class,
              (Provider) mulChooseLoginMainFragmentSubcomponentFactoryProvider)
          // choose login
          .put(ChooseLoginFragment.class,
              (Provider) chooseLoginFragmentSubcomponentFactoryProvider)

          // half login
          .put(HalfOneKeyFragment.class,
              (Provider) halfOneKeyFragmentSubcomponentFactoryProvider)
          .put(HalfTrafficFragment.class,
              (Provider) halfTrafficFragmentSubcomponentFactoryProvider)
          .put(HalfSmsUpFragment.class,
              (Provider) halfSmsUpFragmentSubcomponentFactoryProvider)
          .put(HalfAccountSetPasswordFragment.class,
              (Provider) halfAccountSetPasswordFragmentSubcomponentFactoryProvider)
          .put(HalfLoginInputCodFragment.class,
              (Provider) halfLoginInputCodFragmentSubcomponentFactoryProvider)
          .put(HalfLoginSetPwdFragment.class,
              (Provider) halfLoginSetPwdFragmentSubcomponentFactoryProvider)
          .put(HalfSetPdBirthdayFragment.class,
              (Provider) halfSetPdBirthdayFragmentSubcomponentFactoryProvider)
          .put(AccountSetPdBirthdayFragment.class,
              (Provider) accountSetPdBirthdayFragmentSubcomponentFactoryProvider)
          .put(HalfLoginSimsFragment.class,
              (Provider) halfLoginSimsFragmentSubcomponentFactoryProvider)
          .put(SelectSimInfoDialogFragment.class,
              (Provider) selectSimInfoDialogFragmentSubcomponentFactoryProvider)
          .put(SelectDateFragment.class,
              (Provider) selectDateFragmentSubcomponentFactoryProvider)
          .put(OnekeyRegisterMainFragment.class,
              (Provider) onekeyRegisterMainFragmentSubcomponentFactoryProvider)
          .put(OnekeyRegisterTipFragment.class,
              (Provider) onekeyRegisterTipFragmentSubcomponentFactoryProvider)
          .put(ShowGotoRegisterFragment.class,
              (Provider) showGotoRegisterFragmentSubcomponentFactoryProvider)
          .put(ShowGotoLoginFragment.class,
              (Provider) showGotoLoginFragmentSubcomponentFactoryProvider)
          .put(AccountPrivacyHelpFragment.class,
              (Provider) accountPrivacyHelpFragmentSubcomponentFactoryProvider)

          // biometric login
          .put(BiometricMainPanelFragment.class,
              (Provider) biometricMainPanelFragmentSubcomponentFactoryProvider)
          .put(BiometricLoginFragment.class,
                  (Provider) biometricLoginFragmentSubcomponentFactoryProvider)
          .put(BiometricSelectAcFragment.class,
                  (Provider) biometricSelectAcFragmentSubcomponentFactoryProvider)

          .build();
    }

    /**
     * Implements the AccountCoreComponent method by forwarding the same instance, unchanged, to
     * injectAccountUiInject. Nothing is checked or wrapped before that call.
     */
    @Override
    public void injectComponent(AccountUiInject inject) {
      injectAccountUiInject(inject);
    }
  }
}
