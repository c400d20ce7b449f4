/*
 * Declares Android injectors for the account login, registration, frozen-account, real-name,
 * nickname and cloud screens. For each @ContributesAndroidInjector method, Dagger builds a
 * subcomponent for the return type and puts its factory into the class-keyed map of injector
 * factories. At run time an activity or fragment looks up the entry for its own class. Its @Inject
 * members are then filled from that subcomponent, which inherits every binding of the component
 * installing this module.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.AccountCustomerServiceFragment;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.login.AccountContainerFragment;
import com.platform.usercenter.ui.login.AccountContainerPanelFragment;
import com.platform.usercenter.ui.login.AccountLoginGuildFragment;
import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;
import com.platform.usercenter.ui.login.AccountLoginOtherFragment;
import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.login.qrcode.AuthorizeUserinfoFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginContainerFragment;
import com.platform.usercenter.ui.login.qrcode.QRCodeLoginFragment;
import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;
import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;
import com.platform.usercenter.ui.register.AccountSetPasswordFragment;
import com.platform.usercenter.ui.third.AccountThirdPartyFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import com.platform.usercenter.ui.SettingVerifyRealNameFragment;
import com.platform.usercenter.ui.SettingVerifyRealNameSuccessFragment;
import com.platform.usercenter.ui.SettingModifyNickNameFragment;
import com.platform.usercenter.ui.cloud.SingleButtonFragment;
import com.platform.usercenter.ui.cloud.CloudActivity;
import com.platform.usercenter.ui.cloud.ContactMergeGuideFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * No includes are listed, and none of the methods passes modules to its subcomponent. The
 * installing component must therefore already provide everything these screens inject.
 */
@Module
public abstract class BaseLoginRegisterModule {

    /**
     * The private constructor keeps the module from being instantiated; Dagger uses only the
     * abstract declarations.
     */
    private BaseLoginRegisterModule() {
    }

    /**
     * ******************主页面分割线***********************
     */
    @ContributesAndroidInjector
    abstract AccountLoginActivity accountLoginActivityInject();

    /**
     * AccountContainerFragment and AccountContainerPanelFragment are distinct classes, so each
     * needs its own entry.
     */
    @ContributesAndroidInjector
    abstract AccountContainerFragment accountContainerFragmentInject();

    /**
     * This method name lacks the Inject suffix its neighbours use. Dagger keys the injector by
     * return type, so the binding still works the same way.
     */
    @ContributesAndroidInjector
    abstract AccountCustomerServiceFragment accountCustomerServiceFragment();

    @ContributesAndroidInjector
    abstract AccountSetPasswordFragment accountSetPasswordFragmentInject();

    @ContributesAndroidInjector
    abstract AccountContainerPanelFragment accountContainerPanelFragmentInject();


    @ContributesAndroidInjector
    abstract AccountVerifyCodeLoginFragment accountVerifyCodeLoginFragmentInject();

    @ContributesAndroidInjector
    abstract QRCodeLoginContainerFragment qRCodeLoginContainerFragmentInject();

    @ContributesAndroidInjector
    abstract AuthorizeUserinfoFragment qAuthorizeUserinfoFragmentInject();

    @ContributesAndroidInjector
    abstract QRCodeLoginFragment qRCodeLoginFragmentInject();

    @ContributesAndroidInjector
    abstract OneKeyAuthFragment oneKeyAuthFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginOtherFragment accountLoginOtherFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginMainFragment accountLoginMainFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginPasswordFragment accountLoginPasswordFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginThirdPartyFragment accountLoginThirdPartyFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginWhatsFragment accountLoginWhatsFragmentInject();

    @ContributesAndroidInjector
    abstract AccountThirdPartyFragment accountThirdPartyFragmentInject();

    /**
     * The methods between the section markers are grouped only for reading. Their order has no
     * effect on the bindings.
     */
    @ContributesAndroidInjector
    abstract AccountSetBirthdayAreaPassFragment accountSetBirthdayAreaPassFragmentInject();
    /**
     * ******************注册登陆页面分割线***********************
     */

    @ContributesAndroidInjector
    abstract AccountRegisterSmsFragment accountRegisterSmsFragmentInject();

    /**
     * ******************注册登陆页面分割线***********************
     */

    @ContributesAndroidInjector
    abstract AccountLoginSetPwdFragment accountLoginSetPwdFragmentInject();

    /**
     * Dagger rejects a repeated return type among these methods, because two map entries would
     * share one class key.
     */
    @ContributesAndroidInjector
    abstract AccountLoginSecondaryFragment accountLoginSecondaryFragmentInject();

    @ContributesAndroidInjector
    abstract AccountLoginGuildFragment accountLoginGuildFragmentInject();

    /**
     * A dialog fragment still needs its own entry, because the lookup goes by the fragment's
     * class, not by how it is shown.
     */
    @ContributesAndroidInjector
    abstract AccountLoginMoreDialogFragment accountLoginMoreDialogFragmentInject();


    /**
     * ******************冻结页面***********************
     */
    @ContributesAndroidInjector
    abstract FrozenFragment FrozenFragmentInject();

    /**
     * Screens from different packages can share one module, since only the returned class decides
     * the key.
     */
    @ContributesAndroidInjector
    abstract OpenNoticeFragment openNoticeFragmentInject();

    /**
     * Removing any of these methods leaves that screen without an injector. Injecting it then
     * fails at run time because no factory is bound for its class.
     */
    @ContributesAndroidInjector
    abstract RefreshLoginStatusFragment refreshLoginStatusFragmentInject();

    /**
     * ******************real-name, nickname and cloud screens***********************
     */
    @ContributesAndroidInjector
    abstract SettingVerifyRealNameFragment settingVerifyRealNameFragmentInject();

    @ContributesAndroidInjector
    abstract SettingVerifyRealNameSuccessFragment settingVerifyRealNameSuccessFragmentInject();

    @ContributesAndroidInjector
    abstract SettingModifyNickNameFragment settingModifyNickNameFragmentInject();

    @ContributesAndroidInjector
    abstract SingleButtonFragment singleButtonFragmentInject();

    /**
     * CloudActivity's entry and the fragment entries are independent. Each object is injected
     * through the entry for its own class.
     */
    @ContributesAndroidInjector
    abstract CloudActivity cloudActivityInject();

    /**
     * Adding a new injectable screen to this area means adding one such method for its exact
     * class. A subclass is not covered by a parent's entry.
     */
    @ContributesAndroidInjector
    abstract ContactMergeGuideFragment contactMergeGuideFragmentInject();
}
