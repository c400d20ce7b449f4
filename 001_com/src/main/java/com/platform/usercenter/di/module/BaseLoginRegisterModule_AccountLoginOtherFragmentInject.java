/*
 * Registers the injector factory for AccountLoginOtherFragment, keyed by its class and backed by a
 * subcomponent bound to the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginOtherFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginOtherFragmentInject.AccountLoginOtherFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginOtherFragmentInject {
    /**
     * The private constructor means no instance is ever made; Dagger reads only the abstract
     * parts.
     */
    private BaseLoginRegisterModule_AccountLoginOtherFragmentInject() {
    }

    /**
     * Dagger fails the build if another module in the same component also keys
     * AccountLoginOtherFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginOtherFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginOtherFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginOtherFragmentSubcomponent extends AndroidInjector<AccountLoginOtherFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginOtherFragment> {
            /**
             * Each call builds a new subcomponent around the given fragment. The subcomponent
             * lists no modules, so other bindings come from the parent.
             */
            @Override
            AndroidInjector<AccountLoginOtherFragment> create(
                    @BindsInstance AccountLoginOtherFragment instance);
        }
    }
}
