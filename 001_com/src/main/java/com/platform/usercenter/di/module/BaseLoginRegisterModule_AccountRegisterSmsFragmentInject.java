/*
 * Makes AccountRegisterSmsFragment injectable through dagger.android. The component that installs
 * this module owns a subcomponent for the fragment, and that subcomponent's factory is reached
 * through the fragment's class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.register.AccountRegisterSmsFragment;

@Module(subcomponents = BaseLoginRegisterModule_AccountRegisterSmsFragmentInject.
        AccountRegisterSmsFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountRegisterSmsFragmentInject {

    private BaseLoginRegisterModule_AccountRegisterSmsFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountRegisterSmsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountRegisterSmsFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface AccountRegisterSmsFragmentSubcomponent extends AndroidInjector<AccountRegisterSmsFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountRegisterSmsFragment> {
        }
    }
}
