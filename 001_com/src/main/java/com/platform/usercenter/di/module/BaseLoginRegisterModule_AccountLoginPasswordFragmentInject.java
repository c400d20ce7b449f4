/*
 * Binds AccountLoginPasswordFragment's injector factory into the class-keyed map of
 * AndroidInjector factories. The factory is backed by a subcomponent that receives the fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginPasswordFragmentInject.AccountLoginPasswordFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginPasswordFragmentInject {
    /**
     * The private constructor stops instantiation; Dagger never constructs this abstract module.
     */
    private BaseLoginRegisterModule_AccountLoginPasswordFragmentInject() {
    }

    /**
     * Lookup is by the exact runtime class. A subclass of AccountLoginPasswordFragment would find
     * no injector through this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginPasswordFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginPasswordFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginPasswordFragmentSubcomponent extends AndroidInjector<AccountLoginPasswordFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginPasswordFragment> {
            @Override
            AndroidInjector<AccountLoginPasswordFragment> create(
                    @BindsInstance AccountLoginPasswordFragment instance);
        }
    }
}
