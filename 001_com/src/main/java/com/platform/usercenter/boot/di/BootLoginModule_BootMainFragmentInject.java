/*
 * Lets Dagger-Android inject BootMainFragment. The bound factory creates a
 * BootMainFragmentSubcomponent for each instance passed to the dispatching injector, which fills
 * the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootMainFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootMainFragmentInject.BootMainFragmentSubcomponent.class)
public abstract class BootLoginModule_BootMainFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootMainFragmentInject() {
    }

    /**
     * Keys the factory by BootMainFragment's class; a duplicate key in one component fails the
     * build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootMainFragmentSubcomponent.Factory builder);

    /**
     * No modules of its own; bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootMainFragmentSubcomponent extends AndroidInjector<BootMainFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootMainFragment> {
        }
    }
}
