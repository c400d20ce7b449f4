/*
 * Registers the injector factory for AccountLoginMainFragment under its class. Injecting the
 * fragment then goes through a subcomponent created around the instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginMainFragmentInject.AccountLoginMainFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginMainFragmentInject {
    /**
     * The private constructor stops instances; Dagger never creates this abstract module.
     */
    private BaseLoginRegisterModule_AccountLoginMainFragmentInject() {
    }

    /**
     * Only objects whose runtime class is exactly AccountLoginMainFragment match this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginMainFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginMainFragmentSubcomponent extends AndroidInjector<AccountLoginMainFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginMainFragment> {
            @Override
            AndroidInjector<AccountLoginMainFragment> create(
                    @BindsInstance AccountLoginMainFragment instance);
        }
    }
}
