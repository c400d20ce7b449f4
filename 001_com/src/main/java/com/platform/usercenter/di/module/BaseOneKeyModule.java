/*
 * Gathers dagger.android registrations for a group of screen classes into one module, so a
 * component only has to install this module to inject all of them. Registrations arrive in two
 * ways. Each module in includes maps one class to a subcomponent factory. Each abstract method
 * marked @ContributesAndroidInjector lets Dagger derive a subcomponent and a map entry for its
 * return type. All the entries land in one class-keyed map, which the component's dispatching
 * injector consults whenever a screen asks to be injected.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.biometric.BiometricLoginFragment;
import com.platform.usercenter.ui.biometric.BiometricMainPanelFragment;
import com.platform.usercenter.ui.biometric.BiometricSelectAcFragment;
import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;
import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;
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

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Every module listed here is merged into any component that installs this one, so their map
 * entries join the same injector map as the contributions declared below. The trailing comma after
 * the last entry is legal in an annotation array.
 */
@Module(includes = {
        BaseOneKeyModule_NewHalfSetPdBirthdayFragment.class,

        BaseOneKeyModule_NewAccountSetPdBirthdayFragment.class,

        BaseOneKeyModule_UserCenterMulChooseLoginActivityInject.class,

        BaseOneKeyModule_HalfOneKeyFragmentInject.class,

        BaseOneKeyModule_HalfSmsUpFragmentInject.class,

        BaseOneKeyModule_ChooseLoginFragmentInject.class,

        BaseOneKeyModule_MulChooseLoginMainFragmentInject.class,

        BaseOneKeyModule_HalfAccountSetPasswordFragment.class,

        BaseOneKeyModule_HalfLoginSetPwdFragmentInject.class,

        BaseOneKeyModule_HalfLoginInputCodeFragmentInject.class,

        BaseOneKeyModule_SelectSimInfoDialogFragmentInject.class,

        BaseOneKeyModule_HalfLoginSimsFragmentInject.class,

        BaseOneKeyModule_SelectDateFragmentInject.class,

        BaseOneKeyModule_ShowGotoRegisterFragmentInject.class,
        BaseOneKeyModule_ShowGotoLoginFragmentInject.class,
        BaseOneKeyModule_BiometricLoginFragmentInject.class,

        BaseOneKeyModule_OnekeyRegisterMainFragmentInject.class,
        BaseOneKeyModule_OnekeyRegisterTipFragmentInject.class,

        BaseOneKeyModule_BiometricMainFragmentInject.class,
        BaseOneKeyModule_BiometricSelectAcFragmentInject.class,

        BaseOneKeyModule_HalfTrafficFragmentInject.class,
        BaseOneKeyModule_AccountPrivacyHelpFragmentInject.class,

})
public abstract class BaseOneKeyModule {
    // Private so the module is never instantiated; Dagger needs no instance because every method
    // is abstract.
    private BaseOneKeyModule() {
    }

    // Dagger reads each method below only at build time and never calls it. Each must take no
    // parameters and return the concrete class to be injected.
    @ContributesAndroidInjector
    abstract AccountPrivacyHelpFragment accountPrivacyHelpFragmentInject();

    // @ContributesAndroidInjector with no modules listed gives the contributed subcomponent no
    // bindings of its own, so each screen draws on the parent component's graph.
    @ContributesAndroidInjector
    abstract BiometricLoginFragment biometricLoginFragmentInject();

    @ContributesAndroidInjector
    abstract BiometricMainPanelFragment biometricMainFragmentInject();

    @ContributesAndroidInjector
    abstract BiometricSelectAcFragment biometricSelectAcFragmentInject();

    @ContributesAndroidInjector
    abstract ChooseLoginFragment chooseLoginFragmentInject();

    @ContributesAndroidInjector
    abstract HalfAccountSetPasswordFragment halfAccountSetPasswordFragment();

    @ContributesAndroidInjector
    abstract HalfLoginInputCodFragment halfLoginInputCodeFragmentInject();

    @ContributesAndroidInjector
    abstract HalfLoginSetPwdFragment halfLoginSetPwdFragmentInject();

    @ContributesAndroidInjector
    abstract HalfLoginSimsFragment halfLoginSimsFragmentInject();

    @ContributesAndroidInjector
    abstract HalfOneKeyFragment halfOneKeyFragmentInject();

    @ContributesAndroidInjector
    abstract HalfSmsUpFragment halfSmsUpFragmentInject();

    @ContributesAndroidInjector
    abstract HalfTrafficFragment halfTrafficFragmentInject();

    @ContributesAndroidInjector
    abstract MulChooseLoginMainFragment mulChooseLoginMainFragmentInject();

    // The method name need not match the returned class, because the map key comes from the return
    // type, here AccountSetPdBirthdayFragment.
    @ContributesAndroidInjector
    abstract AccountSetPdBirthdayFragment newAccountSetPdBirthdayFragment();

    @ContributesAndroidInjector
    abstract HalfSetPdBirthdayFragment newHalfSetPdBirthdayFragment();

    @ContributesAndroidInjector
    abstract OnekeyRegisterMainFragment onekeyRegisterMainFragmentInject();

    @ContributesAndroidInjector
    abstract OnekeyRegisterTipFragment onekeyRegisterTipFragmentInject();

    // To register a new screen, add another abstract method like these. Dagger reports a duplicate
    // key if the same class is registered twice in one component.
    @ContributesAndroidInjector
    abstract SelectDateFragment selectDateFragmentInject();

    @ContributesAndroidInjector
    abstract SelectSimInfoDialogFragment selectSimInfoDialogFragmentInject();

    @ContributesAndroidInjector
    abstract ShowGotoLoginFragment showGotoLoginFragmentInject();

    @ContributesAndroidInjector
    abstract ShowGotoRegisterFragment showGotoRegisterFragmentInject();

    @ContributesAndroidInjector
    abstract UserCenterMulChooseLoginActivity userCenterMulChooseLoginActivityInject();
}
