/*
 * Adds AccountLoginSetPwdFragment's injector factory to the class-keyed factory map. The factory
 * is backed by a subcomponent holding the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.register.AccountLoginSetPwdFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject.AccountLoginSetPwdFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject {
    /**
     * The private constructor means the module is never instantiated; Dagger reads only its
     * abstract members.
     */
    private BaseLoginRegisterModule_AccountLoginSetPwdFragmentInject() {
    }

    /**
     * Only an object whose runtime class is exactly AccountLoginSetPwdFragment resolves to this
     * entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginSetPwdFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginSetPwdFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginSetPwdFragmentSubcomponent extends AndroidInjector<AccountLoginSetPwdFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginSetPwdFragment> {
            @Override
            AndroidInjector<AccountLoginSetPwdFragment> create(
                    @BindsInstance AccountLoginSetPwdFragment instance);
        }
    }
}
