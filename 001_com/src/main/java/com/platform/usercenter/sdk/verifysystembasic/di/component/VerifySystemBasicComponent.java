/*
 * One instance of this graph comes from the Factory that ApplicationComponent exposes. Bindings
 * marked ActivityScope are shared among all targets injected by the same instance. Each create
 * call starts a new set of them. Each inject method fills the @Inject members of the class it
 * declares.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;

import com.platform.usercenter.sdk.teenage.auth.ui.TeenageAuthActivity;
import com.platform.usercenter.sdk.teenage.auth.ui.TeenageFragment;
import com.platform.usercenter.sdk.verifysystembasic.di.module.HelperModule;
import com.platform.usercenter.sdk.verifysystembasic.di.module.VerifySysRepositoryModule;
import com.platform.usercenter.sdk.verifysystembasic.di.scope.ActivityScope;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySysMainFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.GetCaptchaExecutor;
import com.platform.usercenter.sdk.verifysystembasic.webview.executor.SelectCountryH5ContainerFragment;

import dagger.Subcomponent;

/**
 * The graph of one verification screen: its repository and helpers, and the view-model factory
 * that it injects into the screen, its fragments and its JS executors.
 */
@ActivityScope
@Subcomponent(modules = {VerifySysRepositoryModule.class, HelperModule.class})
public interface VerifySystemBasicComponent {

    // Dagger picks an inject method by the declared parameter type. A subclass passed here gets
    // only the members of this type and its supertypes.
    void inject(SelectCountryH5ContainerFragment target);

    void inject(VerifySystemBasicMainActivity target);

    void inject(VerifySysMainFragment target);

    void inject(TeenageAuthActivity target);

    void inject(TeenageFragment target);

    void inject(GetCaptchaExecutor target);

    // create takes no arguments: both modules are built with no arguments, and Retrofit comes from
    // the parent ApplicationComponent.
    @Subcomponent.Factory
    interface Factory {
        VerifySystemBasicComponent create();
    }
}
