/*
 * Registers an injector factory for AccountContainerPanelFragment, keyed by that class. The
 * factory is backed by a subcomponent built around the fragment instance.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.ui.login.AccountContainerPanelFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = BaseLoginRegisterModule_AccountContainerPanelFragmentInject.AccountContainerPanelFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_AccountContainerPanelFragmentInject {
    /**
     * The private constructor prevents instances; Dagger never constructs this abstract module.
     */
    private BaseLoginRegisterModule_AccountContainerPanelFragmentInject() {
    }

    /**
     * This key is separate from AccountContainerFragment's, and each fragment resolves only its
     * own entry.
     */
    @Binds
    @IntoMap
    @ClassKey(AccountContainerPanelFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(AccountContainerPanelFragmentSubcomponent.Factory builder);

    @Subcomponent()
    public interface AccountContainerPanelFragmentSubcomponent extends AndroidInjector<AccountContainerPanelFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AccountContainerPanelFragment> {
            /**
             * The passed fragment is bound as an instance. The subcomponent has no modules, so
             * everything else is inherited from the parent.
             */
            @Override
            AndroidInjector<AccountContainerPanelFragment> create(
                    @BindsInstance AccountContainerPanelFragment instance);
        }
    }
}
