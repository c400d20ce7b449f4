/*
 * Lets Dagger-Android inject BootOverseaMainFragment. The bound factory creates a
 * BootOverseaMainFragmentSubcomponent for each instance given to the dispatching injector, which
 * fills the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootOverseaMainFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootOverseaMainFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootOverseaMainFragmentInject.BootOverseaMainFragmentSubcomponent.class)
public abstract class BootLoginModule_BootOverseaMainFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootOverseaMainFragmentInject() {
    }

    /**
     * Keys the factory by BootOverseaMainFragment's exact class; a duplicate key in one component
     * fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootOverseaMainFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootOverseaMainFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootOverseaMainFragmentSubcomponent extends AndroidInjector<BootOverseaMainFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootOverseaMainFragment> {
        }
    }
}
