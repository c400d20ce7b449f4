/*
 * Registers RefreshLoginStatusFragment for member injection: a subcomponent is declared for it,
 * and its factory is bound into the map keyed by fragment class.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.RefreshLoginStatusFragment;

@Module(subcomponents = BaseLoginRegisterModule_RefreshLoginStatusFragmentInject.
        RefreshLoginStatusFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_RefreshLoginStatusFragmentInject {
    private BaseLoginRegisterModule_RefreshLoginStatusFragmentInject() {
    }

    /**
     * Removing this entry leaves the fragment without a factory, and the dispatching injector then
     * throws when the fragment asks to be injected.
     */
    @Binds
    @IntoMap
    @ClassKey(RefreshLoginStatusFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") RefreshLoginStatusFragmentSubcomponent.
                                       Factory factory);

    @Subcomponent
    public interface RefreshLoginStatusFragmentSubcomponent extends AndroidInjector<RefreshLoginStatusFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<RefreshLoginStatusFragment> {
        }
    }
}
