/*
 * Lets Dagger-Android inject BootOneKeyFragment. The bound factory creates a
 * BootOneKeyFragmentSubcomponent for every instance handed to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootOneKeyFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootOneKeyFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootOneKeyFragmentInject.BootOneKeyFragmentSubcomponent.class)
public abstract class BootLoginModule_BootOneKeyFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootOneKeyFragmentInject() {
    }

    /**
     * Keys the factory by BootOneKeyFragment's class; a second entry with this key in one
     * component fails the build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootOneKeyFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootOneKeyFragmentSubcomponent.Factory builder);

    /**
     * No modules of its own; bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootOneKeyFragmentSubcomponent extends AndroidInjector<BootOneKeyFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootOneKeyFragment> {
        }
    }
}
