/*
 * Wires AccountSetBirthdayAreaPassFragment into the class-keyed map of injector factories. A
 * dispatching injector can then build a subcomponent for the fragment and fill its injected
 * members.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;

@Module(subcomponents = BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject
        .AccountSetBirthdayAreaPassFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject {
    private BaseLoginRegisterModule_AccountSetBirthdayAreaPassFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountSetBirthdayAreaPassFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") AccountSetBirthdayAreaPassFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface AccountSetBirthdayAreaPassFragmentSubcomponent extends AndroidInjector<AccountSetBirthdayAreaPassFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountSetBirthdayAreaPassFragment> {
        }
    }
}
