/*
 * Registers the injector factory for AccountLoginSecondaryFragment under its class. That fragment
 * is then injected through a subcomponent built around its instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountLoginSecondaryFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject.AccountLoginSecondaryFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject {
    /**
     * The private constructor prevents instances; only the abstract binding and subcomponent
     * matter to Dagger.
     */
    private BaseLoginRegisterModule_AccountLoginSecondaryFragmentInject() {
    }

    /**
     * A duplicate AccountLoginSecondaryFragment key in the same component makes the Dagger build
     * fail.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginSecondaryFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginSecondaryFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginSecondaryFragmentSubcomponent extends AndroidInjector<AccountLoginSecondaryFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginSecondaryFragment> {
            /**
             * The fragment passed to create is bound in the subcomponent. The subcomponent has no
             * modules, so all other dependencies are inherited from the parent.
             */
            @Override
            AndroidInjector<AccountLoginSecondaryFragment> create(@BindsInstance AccountLoginSecondaryFragment instance);
        }
    }
}
