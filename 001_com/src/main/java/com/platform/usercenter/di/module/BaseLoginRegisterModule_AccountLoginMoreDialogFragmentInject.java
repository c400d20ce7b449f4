/*
 * Adds AccountLoginMoreDialogFragment's injector factory to the class-keyed factory map. The
 * dialog fragment is injected like any other fragment, through its own subcomponent.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginMoreDialogFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject.AccountLoginMoreDialogFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject {
    /**
     * The private constructor prevents instantiation; Dagger uses only the abstract binding.
     */
    private BaseLoginRegisterModule_AccountLoginMoreDialogFragmentInject() {
    }

    /**
     * The dialog needs this separate entry, since the lookup depends on the fragment's class and
     * not on how it is displayed.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginMoreDialogFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginMoreDialogFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginMoreDialogFragmentSubcomponent extends AndroidInjector<AccountLoginMoreDialogFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginMoreDialogFragment> {
            /**
             * The dialog fragment is bound as an instance, and its other dependencies come from
             * the parent component.
             */
            @Override
            AndroidInjector<AccountLoginMoreDialogFragment> create(@BindsInstance AccountLoginMoreDialogFragment instance);
        }
    }
}
