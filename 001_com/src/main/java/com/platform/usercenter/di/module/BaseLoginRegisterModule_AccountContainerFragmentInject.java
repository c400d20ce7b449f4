/*
 * Binds AccountContainerFragment's injector factory into the class-keyed map of AndroidInjector
 * factories. The factory is backed by a subcomponent that receives the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountContainerFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountContainerFragmentInject.AccountContainerFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountContainerFragmentInject {
    /**
     * The private constructor stops instantiation; Dagger only reads the abstract binding.
     */
    private BaseLoginRegisterModule_AccountContainerFragmentInject() {
    }

    /**
     * Keyed by the exact class, so a subclass of AccountContainerFragment would find no injector
     * here.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountContainerFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountContainerFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountContainerFragmentSubcomponent extends AndroidInjector<AccountContainerFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountContainerFragment> {
            @Override
            AndroidInjector<AccountContainerFragment> create(
                    @BindsInstance AccountContainerFragment instance);
        }
    }
}
