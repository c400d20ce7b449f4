/*
 * Lets FrozenFragment receive injected members by mapping its class to a factory for a dedicated
 * subcomponent held by the parent component.
 */
package com.platform.usercenter.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import com.platform.usercenter.ui.freeze.FrozenFragment;

@Module(subcomponents = BaseLoginRegisterModule_FrozenFragmentInject
        .FrozenFragmentSubcomponent.class)
public abstract class BaseLoginRegisterModule_FrozenFragmentInject {

    private BaseLoginRegisterModule_FrozenFragmentInject() {
    }

    /**
     * If another module also binds FrozenFragment into this map, the Dagger build fails on the
     * duplicate key rather than picking one.
     */
    @Binds
    @IntoMap
    @ClassKey(FrozenFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(@SuppressWarnings("unused") FrozenFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface FrozenFragmentSubcomponent extends AndroidInjector<FrozenFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<FrozenFragment> {
        }
    }
}
