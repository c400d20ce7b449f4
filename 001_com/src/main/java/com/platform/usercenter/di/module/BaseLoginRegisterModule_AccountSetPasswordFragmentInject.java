/*
 * Registers a dagger.android subcomponent for AccountSetPasswordFragment and exposes its factory
 * under that class key, so the parent component can inject the fragment when it requests
 * injection.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.register.AccountSetPasswordFragment;

@Module(subcomponents = BaseLoginRegisterModule_AccountSetPasswordFragmentInject
        .AccountSetPasswordFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountSetPasswordFragmentInject {
    private BaseLoginRegisterModule_AccountSetPasswordFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountSetPasswordFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") AccountSetPasswordFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface AccountSetPasswordFragmentSubcomponent extends AndroidInjector<AccountSetPasswordFragment> {
        /**
         * Dagger implements create with the fragment instance bound into the new subcomponent, so
         * that instance itself is available to anything the subcomponent builds.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountSetPasswordFragment> {
        }
    }
}
