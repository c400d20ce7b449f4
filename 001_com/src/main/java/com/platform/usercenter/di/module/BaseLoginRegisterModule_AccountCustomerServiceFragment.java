/*
 * Adds AccountCustomerServiceFragment's injector factory to the class-keyed factory map. The
 * factory is backed by a subcomponent holding the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.AccountCustomerServiceFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountCustomerServiceFragment.AccountCustomerServiceFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountCustomerServiceFragment {
    private BaseLoginRegisterModule_AccountCustomerServiceFragment() {
    }

    /**
     * A second binding for the same class key in one component makes the Dagger build fail.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountCustomerServiceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountCustomerServiceFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountCustomerServiceFragmentSubcomponent extends AndroidInjector<AccountCustomerServiceFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountCustomerServiceFragment> {
            /**
             * Each call wraps the given fragment in a new subcomponent whose other dependencies
             * come from the parent component.
             */
            @Override
            AndroidInjector<AccountCustomerServiceFragment> create(
                    @BindsInstance AccountCustomerServiceFragment instance);
        }
    }
}
