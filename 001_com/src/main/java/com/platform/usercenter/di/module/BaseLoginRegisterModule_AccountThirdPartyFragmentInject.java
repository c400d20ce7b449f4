/*
 * Connects AccountThirdPartyFragment to member injection: this module adds a child subcomponent
 * for the fragment and maps the fragment class to the factory that creates that child.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.third.AccountThirdPartyFragment;

@Module(subcomponents = BaseLoginRegisterModule_AccountThirdPartyFragmentInject
        .AccountThirdPartyFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountThirdPartyFragmentInject {

    private BaseLoginRegisterModule_AccountThirdPartyFragmentInject() {
    }

    /**
     * The key is the exact class, so a subclass of the fragment finds no factory unless it gets
     * its own map entry like this one.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountThirdPartyFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") AccountThirdPartyFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface AccountThirdPartyFragmentSubcomponent extends AndroidInjector<AccountThirdPartyFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountThirdPartyFragment> {
        }
    }
}
