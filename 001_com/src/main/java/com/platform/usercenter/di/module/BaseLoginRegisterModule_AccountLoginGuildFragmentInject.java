/*
 * Binds AccountLoginGuildFragment's injector factory into the class-keyed map of AndroidInjector
 * factories, backed by a subcomponent for that fragment.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginGuildFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginGuildFragmentInject.AccountLoginGuildFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginGuildFragmentInject {
    /**
     * The private constructor prevents instantiation; only the abstract declarations are used by
     * Dagger.
     */
    private BaseLoginRegisterModule_AccountLoginGuildFragmentInject() {
    }

    /**
     * Each class key may appear once per component. A repeated AccountLoginGuildFragment key fails
     * the build.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginGuildFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginGuildFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginGuildFragmentSubcomponent extends AndroidInjector<AccountLoginGuildFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginGuildFragment> {
            @Override
            AndroidInjector<AccountLoginGuildFragment> create(@BindsInstance AccountLoginGuildFragment instance);
        }
    }
}
