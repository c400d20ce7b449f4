/*
 * Maps AccountPrivacyHelpFragment to the factory of a subcomponent declared here, so the component
 * that installs this module can inject that fragment on request.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountPrivacyHelpFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseOneKeyModule_AccountPrivacyHelpFragmentInject.
        AccountPrivacyHelpFragmentSubcomponent.class)
public abstract class BaseOneKeyModule_AccountPrivacyHelpFragmentInject {
    private BaseOneKeyModule_AccountPrivacyHelpFragmentInject() {
    }

    @Binds
    @IntoMap
    @ClassKey(AccountPrivacyHelpFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountPrivacyHelpFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface AccountPrivacyHelpFragmentSubcomponent extends AndroidInjector<AccountPrivacyHelpFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountPrivacyHelpFragment> {
        }
    }
}
