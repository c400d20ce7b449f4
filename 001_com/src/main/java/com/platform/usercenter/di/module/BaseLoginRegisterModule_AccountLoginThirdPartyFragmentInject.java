/*
 * Binds the injector factory for AccountLoginThirdPartyFragment into the class-keyed map of
 * AndroidInjector factories. The factory is backed by a subcomponent bound to the fragment
 * instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.primary.AccountLoginThirdPartyFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject.AccountLoginThirdPartyFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject {
    /**
     * The private constructor prevents instantiation; Dagger never creates this abstract module.
     */
    private BaseLoginRegisterModule_AccountLoginThirdPartyFragmentInject() {
    }

    /**
     * Distinct from the entry for AccountThirdPartyFragment, so each of those two classes resolves
     * only its own injector.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountLoginThirdPartyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountLoginThirdPartyFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountLoginThirdPartyFragmentSubcomponent extends AndroidInjector<AccountLoginThirdPartyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountLoginThirdPartyFragment> {
            /**
             * The fragment is bound as an instance. The subcomponent lists no modules, so its
             * remaining dependencies come from the parent component.
             */
            @Override
            AndroidInjector<AccountLoginThirdPartyFragment> create(
                    @BindsInstance AccountLoginThirdPartyFragment instance);
        }
    }
}
