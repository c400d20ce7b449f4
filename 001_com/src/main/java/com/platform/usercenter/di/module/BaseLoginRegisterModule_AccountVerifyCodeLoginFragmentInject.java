/*
 * Supplies the dagger.android wiring for AccountVerifyCodeLoginFragment: a subcomponent for that
 * fragment, plus a multibinding that maps the fragment class to the subcomponent's factory.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

@Module(subcomponents = BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject
        .AccountVerifyCodeLoginFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject {

    /**
     * Private so the module is never instantiated; every method is abstract, so Dagger itself
     * needs no instance either.
     */
    private BaseLoginRegisterModule_AccountVerifyCodeLoginFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountVerifyCodeLoginFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") AccountVerifyCodeLoginFragmentSubcomponent.
                                       Factory factory);

    /**
     * Each injection request builds a fresh subcomponent from the factory.
     */
    @Subcomponent
    public interface AccountVerifyCodeLoginFragmentSubcomponent extends AndroidInjector<AccountVerifyCodeLoginFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountVerifyCodeLoginFragment> {
        }
    }
}
