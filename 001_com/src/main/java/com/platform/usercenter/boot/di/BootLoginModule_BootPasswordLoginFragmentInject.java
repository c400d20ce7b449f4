/*
 * Lets Dagger-Android inject BootPasswordLoginFragment. The bound factory creates a
 * BootPasswordLoginFragmentSubcomponent per instance sent to the dispatching injector, which fills
 * the fragment's @Inject members.
 */
package com.platform.usercenter.boot.di;

import com.platform.usercenter.boot.ui.BootPasswordLoginFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/** Dagger-Android binding of BootPasswordLoginFragment's injector (what @ContributesAndroidInjector generates). */
@Module(subcomponents = BootLoginModule_BootPasswordLoginFragmentInject.BootPasswordLoginFragmentSubcomponent.class)
public abstract class BootLoginModule_BootPasswordLoginFragmentInject {
    /**
     * Never instantiated; Dagger only reads the annotations.
     */
    private BootLoginModule_BootPasswordLoginFragmentInject() {
    }

    /**
     * Adds the factory to the class-keyed map under BootPasswordLoginFragment; a duplicate key in
     * one component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(BootPasswordLoginFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BootPasswordLoginFragmentSubcomponent.Factory builder);

    /**
     * Declares no modules, so bindings come from the parent graph.
     */
    @Subcomponent
    public interface BootPasswordLoginFragmentSubcomponent extends AndroidInjector<BootPasswordLoginFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<BootPasswordLoginFragment> {
        }
    }
}
