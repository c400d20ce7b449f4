/*
 * Maps AccountSetPdBirthdayFragment to the factory of a subcomponent declared here. The module's
 * name carries a New prefix, but the key and subcomponent use the fragment class as is.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountSetPdBirthdayFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_NewAccountSetPdBirthdayFragment.
        AccountSetPdBirthdayFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_NewAccountSetPdBirthdayFragment {
    private BaseOneKeyModule_NewAccountSetPdBirthdayFragment() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountSetPdBirthdayFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") AccountSetPdBirthdayFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface AccountSetPdBirthdayFragmentSubcomponent extends AndroidInjector<AccountSetPdBirthdayFragment> {
        /**
         * create binds the fragment instance into the subcomponent.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountSetPdBirthdayFragment> {
        }
    }
}
