/*
 * Lets AccountLoginWhatsFragment be member-injected: installing this module adds a subcomponent
 * for that fragment to the parent component and files the subcomponent's factory under the
 * fragment class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginWhatsFragmentInject.
        AccountLoginWhatsFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginWhatsFragmentInject {

    private BaseLoginRegisterModule_AccountLoginWhatsFragmentInject() {
    }

    /**
     * Dagger puts this factory into the class-keyed map of injector factories; a second entry for
     * the same class key makes the build fail.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginWhatsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginWhatsFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface AccountLoginWhatsFragmentSubcomponent extends AndroidInjector<AccountLoginWhatsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginWhatsFragment> {
        }
    }
}
